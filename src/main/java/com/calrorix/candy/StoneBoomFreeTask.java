/*
 * Removes a stone boom animation from its parent, then hands it back to the game's stoneBooms pool
 * for reuse.
 */
package com.calrorix.candy;

import com.calrorix.net.center.AnimatedActor;

final class StoneBoomFreeTask implements Runnable {
	final StageGame game;
	private final AnimatedActor boom;

	StoneBoomFreeTask(StageGame game, AnimatedActor stoneBoom) {
		this.game = game;

		this.boom = stoneBoom;
	}

	@Override
	public final void run() {
		boom.remove();
		game.stoneBooms.free(boom);
	}
}
