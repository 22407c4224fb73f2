/*
 * Runnable that calls the stage game's aftershock step when run.
 */
package com.calrorix.candy;

final class AftershockTask implements Runnable {
	final StageGame game;

	AftershockTask(StageGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		game.aftershock();
	}
}
