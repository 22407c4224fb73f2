/*
 * Detaches its DigitActor from its parent; unlike ClearActorTask, it leaves actions and listeners
 * in place.
 */
package com.calrorix.candy;

import com.calrorix.net.center.DigitActor;

final class RemoveActorTask implements Runnable {
	final StageGame game;
	private final DigitActor digits;

	RemoveActorTask(StageGame game, DigitActor digits) {
		this.game = game;
		this.digits = digits;
	}

	@Override
	public final void run() {
		digits.remove();
	}
}
