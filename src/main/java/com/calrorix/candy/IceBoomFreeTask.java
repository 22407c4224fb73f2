/*
 * Removes an ice boom animation from its parent, then hands it back to the game's iceBooms pool
 * for reuse.
 */
package com.calrorix.candy;

import com.calrorix.net.center.AnimatedActor;

final class IceBoomFreeTask implements Runnable {
	final StageGame game;
	private final AnimatedActor iceBoom;

	IceBoomFreeTask(StageGame game, AnimatedActor iceBoom) {
		this.game = game;

		this.iceBoom = iceBoom;
	}

	@Override
	public final void run() {
		iceBoom.remove();
		game.iceBooms.free(iceBoom);
	}
}
