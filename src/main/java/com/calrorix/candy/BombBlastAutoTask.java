/*
 * Plays the bomb_blast sound, passes the stored image to clearCandys3, then calls automatic;
 * BombBlastTask does the same without that last call.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class BombBlastAutoTask implements Runnable {
	final StageGame game;

	private final Image image;

	BombBlastAutoTask(StageGame game, Image clearBombImage) {
		this.game = game;

		this.image = clearBombImage;
	}

	@Override
	public final void run() {
		game.game.playSound("bomb_blast");

		game.clearCandys3(image);

		game.automatic();
	}
}
