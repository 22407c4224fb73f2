package com.calrorix.candy;

/**
 * Deferred shuffle, run by AutoPlayTask through a delayed action on the top layer.
 */
final class UpsetTask implements Runnable {
	final AutoPlayTask owner;

	UpsetTask(AutoPlayTask ThisGAD) {
		this.owner = ThisGAD;
	}

	@Override
	public final void run() {
		owner.game.doUpset();
	}
}
