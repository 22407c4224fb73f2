/*
 * Runnable that spawns a particle effect just above the center of the level node's locked image
 * and adds it to the node.
 */
package com.calrorix.candy;

import com.badlogic.gdx.utils.Align;

final class SpawnEffectTask implements Runnable {
	final LevelNode screen;

	SpawnEffectTask(LevelNode levelNode) {
		screen = levelNode;
	}

	@Override
	public final void run() {
		// A new ParticleActor is built on every run, so each call adds another effect actor.
		ParticleActor effect = new ParticleActor("qqqz.p");
		effect.placeEffect(screen.lockedImage.getX(Align.center), screen.lockedImage.getY(Align.center) + 10.0F);
		effect.setDuration(400);
		screen.addActor(effect);
	}
}
