/*
 * Hides the game's menuStage when run, ending a switchScreen slide transition.
 */
package com.calrorix.net.center;

final class HideStageTask implements Runnable {
	final DefaultGame game;

	HideStageTask(DefaultGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		game.menuStage.setVisible(false);
	}
}
