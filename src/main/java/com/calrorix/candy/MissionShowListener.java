/*
 * A click on the mission panel dismisses it. The panel slides up out of view in 0.3 s with a
 * sine-in ease, and stage.missionRun runs once the slide ends.
 */
package com.calrorix.candy;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MissionShowListener extends ClickListener {
	final StageGame stage;

	MissionShowListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		RunnableAction missionStartRunnableAction = Actions.run(stage.missionRun);
		// The target y is screen height plus panel height, so the whole panel ends above the
		// screen; x is smallWidth.
		MoveToAction moveAction = Actions.moveTo(stage.game.smallWidth, stage.game.screenHeight + stage.groupMission.getHeight() , 0.3f, Interpolation.sineIn);
		SequenceAction moveSequenceAction = Actions.sequence(moveAction, missionStartRunnableAction);
		// Clearing first drops any action still running on the panel, so a second click restarts
		// the slide rather than queuing a second missionRun.
		stage.groupMission.clearActions();
		stage.groupMission.addAction(moveSequenceAction);
		stage.removeFocus();
	}
}
