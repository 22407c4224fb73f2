/*
 * Same as AutomaticTask: running it calls the game's automatic method.
 */
package com.calrorix.candy;

final class AutomaticTaskE implements Runnable {
	final StageGame game;

	AutomaticTaskE(StageGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		game.automatic();
	}
}
