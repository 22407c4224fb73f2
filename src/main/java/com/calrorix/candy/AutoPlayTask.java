/*
 * When isCanEliminate reports no possible elimination, schedules UpsetTask (which calls doUpset)
 * 0.7 seconds later on the game's top actor; otherwise calls automatic straight away.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * 自动 无可消除提示操作. 洗牌
 */
final class AutoPlayTask implements Runnable {
	final StageGame game;

	AutoPlayTask(StageGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		if (!game.isCanEliminate()) {
			RunnableAction ra = Actions.run(new UpsetTask(this));
			game.top.addAction(Actions.delay(0.7f, ra));

		} else {
			game.automatic();
		}
	}
}
