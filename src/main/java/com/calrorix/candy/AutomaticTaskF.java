/*
 * Same as AutomaticTask: running it calls the game's automatic method.
 */
package com.calrorix.candy;

final class AutomaticTaskF implements Runnable {
	final StageGame game;

	AutomaticTaskF(StageGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		game.automatic();
	}
}
