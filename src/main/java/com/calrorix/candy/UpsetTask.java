/*
 * Calls doUpset on the owning AutoPlayTask's game; AutoPlayTask schedules it.
 */
package com.calrorix.candy;

final class UpsetTask implements Runnable {
	final AutoPlayTask owner;

	UpsetTask(AutoPlayTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.game.doUpset();
	}
}
