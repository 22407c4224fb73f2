package com.calrorix.candy;

final class CountdownTask implements Runnable {
	final StageGame game;

	// 倒数读秒
	CountdownTask(StageGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		// The display updates only while the count is positive; at 0 it still drops below zero.
		if (game.gameData.countdown > 0) {
			game.gameData.countdown--;

			game.parameterNumber.setValue(game.gameData.countdown);
			game.parameterNumber.setCenterPosition(95,
					game.game.screenHeight - 80);
		} else {
			game.gameData.countdown--;
		}

		// 读秒结束时停止
		if (game.gameData.countdown <= 0) {
			game.parameterNumber.clearActions();
		}
	}
}
