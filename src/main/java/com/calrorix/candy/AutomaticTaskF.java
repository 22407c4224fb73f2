package com.calrorix.candy;

/**
 * Wraps game.automatic() so it can run as the last step of an action sequence.
 */
final class AutomaticTaskF implements Runnable {
	final StageGame game;

	AutomaticTaskF(StageGame thisGAD) {
		this.game = thisGAD;
	}

	@Override
	public final void run() {
		game.automatic();
	}
}
