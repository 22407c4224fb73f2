/*
 * Back button on the completed panel: plays a click, stops the stage's running actions and drops
 * focus. It then removes the panel and slides right to the map screen.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CompletedBackListener extends ClickListener {
	final StageGame stage;

	CompletedBackListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		stage.game.playSound("button_down");
		// Clearing root actions first removes any pending level actions so none of them run after
		// the screen switch.
		stage.getRoot().clearActions();
		stage.removeFocus();
		stage.groupCompleted.remove();
		stage.game.switchScreen(StageMap.class, stage.game.slideRightMode);
	}
}
