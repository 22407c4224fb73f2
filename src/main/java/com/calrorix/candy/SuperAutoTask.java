/*
 * Defers a call to the game's superAuto, passing the source candy and the array of positions to
 * clear, both stored at construction.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

final class SuperAutoTask implements Runnable {
	final StageGame game;

	private final Image candy;
	private final Array array;

	SuperAutoTask(StageGame game, Image source, Array clearCandyPositions) {
		super();

		this.game = game;

		this.candy = source;
		this.array = clearCandyPositions;
	}

	@Override
	public final void run() {
		game.superAuto(candy, array);
	}
}
