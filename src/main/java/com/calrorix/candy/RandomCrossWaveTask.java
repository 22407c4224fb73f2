package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Spawns a cross_wave.p particle effect centered on the arrival image, at half scale with duration
 * 800, on the owner's game top layer; RandomCandySpawnTask schedules three.
 */
final class RandomCrossWaveTask implements Runnable {
	final RandomCandySpawnTask owner;
	private final Image randomCandyArriveImage;

	RandomCrossWaveTask(RandomCandySpawnTask owner, Image image) {
		this.owner = owner;

		this.randomCandyArriveImage = image;
	}

	@Override
	public final void run() {
		ParticleActor wave = new ParticleActor("cross_wave.p");

		wave.placeEffect(randomCandyArriveImage.getX(Align.center), randomCandyArriveImage.getY(Align.center));

		wave.setScale(0.5f);

		wave.setDuration(800);

		owner.game.top.addActor(wave);

	}
}
