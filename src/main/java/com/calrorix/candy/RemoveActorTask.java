package com.calrorix.candy;

import com.calrorix.net.center.DigitActor;

/**
 * Detaches the DigitActor; unlike ClearActorTask, its actions and listeners are kept.
 */
final class RemoveActorTask implements Runnable {
	final StageGame game;
	private final DigitActor da;

	RemoveActorTask(StageGame game, DigitActor add) {
		this.game = game;
		this.da = add;
	}

	@Override
	public final void run() {
		da.remove();
	}
}
