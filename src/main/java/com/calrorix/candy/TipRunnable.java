/*
 * Runnable wrapper that calls stage.needToTip when run.
 */
package com.calrorix.candy;

final class TipRunnable implements Runnable {
	final StageGame stage;

	TipRunnable(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void run() {
		stage.needToTip();
	}
}
