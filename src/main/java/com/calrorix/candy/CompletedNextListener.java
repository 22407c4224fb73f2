/*
 * Next button on the completed panel: clears actions, focus and the panel, advances to the
 * following level and restarts the stage on it.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class CompletedNextListener extends ClickListener {
	final StageGame stage;

	CompletedNextListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		stage.game.playSound("button_down");
		stage.getRoot().clearActions();
		stage.removeFocus();
		stage.groupCompleted.remove();
		// Reaching level 70 wraps to chapter 0, level 1: level 69 becomes 70 here and is reset
		// before reStart loads it.
		++stage.gameData.level;
		if (stage.gameData.level == 70) {
			stage.gameData.chapter = 0;
			stage.gameData.level = 1;
		}
		stage.reStart();
	}
}
