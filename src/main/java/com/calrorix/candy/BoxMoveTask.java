/*
 * Runnable that TargetTip.refresh schedules after its half-second delay; it plays the "boxmove"
 * sound and makes the tip visible.
 */
package com.calrorix.candy;

final class BoxMoveTask implements Runnable {
	final TargetTip target;

	BoxMoveTask(TargetTip tip) {
		target = tip;
	}

	@Override
	public final void run() {
		target.game.playSound("boxmove");
		target.setVisible(true);
	}
}
