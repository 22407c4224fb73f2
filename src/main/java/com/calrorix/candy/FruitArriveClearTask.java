/*
 * Plays the fruit_arrive sound, then detaches the image and clears its actions and listeners,
 * without calling automatic afterwards.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class FruitArriveClearTask implements Runnable {
	final StageGame game;
	private final Image image;

	FruitArriveClearTask(StageGame game, Image fc) {
		this.game = game;

		this.image = fc;
	}

	@Override
	public final void run() {
		game.game.playSound("fruit_arrive");

		image.remove();
		image.clear();
	}
}
