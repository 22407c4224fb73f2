package com.calrorix.candy;

import com.calrorix.net.center.AnimatedActor;

/**
 * Removes the stone animation from the stage before returning it to stoneBooms for reuse.
 */
final class StoneBoomFreeTask implements Runnable {
	final StageGame game;
	private final AnimatedActor aa;

	StoneBoomFreeTask(StageGame game, AnimatedActor stoneBoom) {
		this.game = game;

		this.aa = stoneBoom;
	}

	@Override
	public final void run() {
		aa.remove();
		game.stoneBooms.free(aa);
	}
}
