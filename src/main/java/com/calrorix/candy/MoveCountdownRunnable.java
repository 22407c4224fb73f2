/*
 * Runs one tick of the time-level countdown, which MissionStartRunnable schedules every 2 s. It
 * lowers the remaining parameter and starts pulsing the add-moves button when few ticks remain.
 * When none remain it shows the failure panel and stops the countdown.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.dataeye.d.a;
import com.badlogic.gdx.utils.Align;

final class MoveCountdownRunnable implements Runnable{
	final MissionStartRunnable owner;
	MoveCountdownRunnable(MissionStartRunnable owner){this.owner = owner;}

	@Override
	public final void run() {
		// Positive values are decremented and the label is redrawn at (95, screenHeight - 80); at
		// 0 or below the value still drops but the label is not redrawn, so 1 → 0 shows 0 and 0 →
		// -1 leaves 0 on screen.
		if (owner.stage.gameData.parameter > 0) {
			owner.stage.parameterNumber.setValue(--owner.stage.gameData.parameter);
			owner.stage.parameterNumber.setPosition(95, owner.stage.game.screenHeight - 80, Align.center);
		} else {
			--owner.stage.gameData.parameter;
		}
		// The pulse starts once, when 1 to 4 remain; addbtnAction stays non-null afterwards, so
		// later ticks add no second forever action. Centring the origin makes the button scale
		// about its middle.
		if (owner.stage.gameData.parameter < 5 && owner.stage.gameData.parameter > 0 && owner.stage.addbtnAction == null) {
			owner.stage.addmovesbtn.setOrigin(owner.stage.addmovesbtn.getWidth() / 2, owner.stage.addmovesbtn.getHeight() / 2);
			ScaleToAction enlargeAction = Actions.scaleTo(1.1f, 1.1f, 0.6f);
			ScaleToAction narrowAction = Actions.scaleTo(1f, 1f, 0.6f);
			owner.stage.addbtnAction = Actions.forever(Actions.sequence(enlargeAction, narrowAction));
			owner.stage.addmovesbtn.addAction(owner.stage.addbtnAction);
		}
		if (owner.stage.gameData.parameter <= 0) {
			// The failure panel appears only while board input is enabled; the main stage's
			// actions are cleared first so pending board actions stop.
			if (owner.stage.gameTool.enabled) {
				owner.stage.getRoot().clearActions();
				owner.stage.black.setVisible(true);
				a.a(owner.stage.gameData.level + "", "fail");
				owner.stage.groupFailed.showFailResult(owner.stage.gameData);
				owner.stage.addActor(owner.stage.groupFailed);
				owner.stage.setFocus(owner.stage.groupFailed);
			}
			// Clearing the top stage's actions removes the forever countdown, so this is the last
			// tick.
			owner.stage.top.getRoot().clearActions();
		}
	}
}
