/*
 * Exit button on the pause panel: clears pending actions and the isStop flag and removes the
 * panel. It then slides right to the map and calls game.resume after the switch.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StopExitListener extends ClickListener {
	final StageGame stage;

	StopExitListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		stage.game.playSound("button_down");
		// Root actions are cleared so pending level actions do not run after leaving the stage.
		stage.getRoot().clearActions();
		stage.isStop = false;
		stage.groupStop.remove();
		stage.removeFocus();
		stage.game.switchScreen(StageMap.class, stage.game.slideRightMode);
		stage.game.resume();
	}
}
