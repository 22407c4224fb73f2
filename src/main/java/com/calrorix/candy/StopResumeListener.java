/*
 * Resume button on the pause panel: clears isStop, removes the panel and releases focus. It then
 * re-enables board input and calls game.resume.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StopResumeListener extends ClickListener {
	final StageGame stage;

	StopResumeListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		stage.game.playSound("button_down");
		stage.isStop = false;
		stage.groupStop.remove();
		stage.removeFocus();
		stage.gameTool.setEnabled(true);
		stage.game.resume();
	}
}
