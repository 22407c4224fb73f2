/*
 * Spawns one cross_wave.p particle effect centered on the given image, at half scale with duration
 * 800, on the owning merge task's game top layer; CandyMergeTask schedules three.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

final class CrossWaveSpawnTask implements Runnable {
	final CandyMergeTask owner;

	private final Image image;

	CrossWaveSpawnTask(CandyMergeTask owner, Image candySourceImage) {
		this.owner = owner;

		this.image = candySourceImage;
	}

	@Override
	public final void run() {
		ParticleActor wave = new ParticleActor("cross_wave.p");

		wave.placeEffect(image.getX(Align.center), image.getY(Align.center));

		wave.setScale(0.5f);
		wave.setDuration(800);

		owner.game.top.addActor(wave);
	}
}
