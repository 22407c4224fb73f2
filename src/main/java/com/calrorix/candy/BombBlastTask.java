/*
 * Plays the bomb_blast sound and passes its image to clearCandys3, without calling automatic
 * afterwards.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class BombBlastTask implements Runnable {
	final StageGame game;

	private final Image image;

	BombBlastTask(StageGame game, Image image) {
		this.game = game;

		this.image = image;
	}

	@Override
	public final void run() {
		game.game.playSound("bomb_blast");

		game.clearCandys3(image);
	}
}
