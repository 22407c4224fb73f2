/*
 * Starts play once the mission panel has left. It hides the panel and starts the countdown on time
 * levels. It then either shows the guide on the early levels or enables board input, and opens a
 * shop offer on level 4.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

final class MissionStartRunnable implements Runnable{
	final StageGame stage;
	MissionStartRunnable(StageGame stage){this.stage = stage;}
	@Override
	public final void run() {
		stage.groupMission.setVisible(false);
		// On time levels, the top stage runs MoveCountdownRunnable every 2 s, forever, until that
		// runnable cancels it.
		if (stage.gameData.type.equals("time")) {
			RunnableAction moveCountdownRunnableAction = Actions.run(new MoveCountdownRunnable(this));
			DelayAction delayAction = Actions.delay(2f, moveCountdownRunnableAction);
			RepeatAction repeatAction = Actions.forever(delayAction);
			stage.top.addAction(repeatAction);
		}
		// 前几关显示操作引导
		if ((stage.gameData.chapter == 0 && stage.gameData.level != 4 && stage.gameData.level < 5) && stage.needShowGuideTip) {
			stage.needShowGuideTip = false;
			stage.game.setPreference("showguide_" + stage.gameData.level, Boolean.valueOf(false));
			stage.game.flushPreferences();
			if (stage.help == null) stage.help = new GuideGroup(stage);
			stage.black.setVisible(true);
			stage.addActor(stage.help);
			stage.setFocus(stage.help);
			stage.help.show();
		} else {
			// Board input is enabled here only when no guide is shown; with the guide, GuideGroup
			// holds focus instead.
			stage.gameTool.setEnabled(true);
		}
		// 第4关弹出商店
		if (4 == stage.gameData.level && stage.needShowGuideTip) {
			stage.needShowGuideTip = false;
			stage.doShop(ShopCodes.productCode005);
		}
	}
}
