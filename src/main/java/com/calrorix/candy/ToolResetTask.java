/*
 * Re-enables the game tool, then calls doUpset when isCanEliminate reports no possible
 * elimination.
 */
package com.calrorix.candy;

final class ToolResetTask implements Runnable {
	final StageGame game;

	ToolResetTask(StageGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		game.gameTool.setEnabled(true);

		if (!game.isCanEliminate()) {
			game.doUpset();
		}
	}
}
