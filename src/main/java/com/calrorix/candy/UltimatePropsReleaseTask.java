/*
 * Calls ReleaseUltimateProps first, then removes the moveBonus actor from its parent.
 */
package com.calrorix.candy;

final class UltimatePropsReleaseTask implements Runnable {
	final StageGame game;

	UltimatePropsReleaseTask(StageGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		game.ReleaseUltimateProps();

		game.moveBonus.remove();
	}
}
