package com.calrorix.candy;

final class SpawnEffectTask implements Runnable {
	final LevelNode screen;

	SpawnEffectTask(LevelNode levelNode) {
		screen = levelNode;
	}

	@Override
	public final void run() {
		ParticleActor effect = new ParticleActor("qqqz.p");
		effect.placeEffect(screen.lockedImage.getCenterX(), screen.lockedImage.getCenterY() + 10.0F);
		effect.setDuration(400);
		screen.addActor(effect);
	}
}
