/*
 * Each run lowers gameData.parameter by one, showing the new value on parameterNumber at (95,
 * screenHeight - 80) if the old value was positive; at zero or below parameterNumber's actions are
 * cleared, e.g. 1 shows 0.
 */
package com.calrorix.candy;

import com.badlogic.gdx.utils.Align;

final class CountdownTask implements Runnable {
	final StageGame game;

	// 倒数读秒
	CountdownTask(StageGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		if (game.gameData.parameter > 0) {
			game.gameData.parameter--;

			game.parameterNumber.setValue(game.gameData.parameter);
			game.parameterNumber.setPosition(95,
					game.game.screenHeight - 80, Align.center);
		} else {
			game.gameData.parameter--;
		}

		// 读秒结束时停止
		if (game.gameData.parameter <= 0) {
			game.parameterNumber.clearActions();
		}
	}
}
