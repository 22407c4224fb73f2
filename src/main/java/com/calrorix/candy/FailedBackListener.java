/*
 * Back button on the failure panel: stops stage actions, drops focus, removes the panel and slides
 * right to the map. Unlike the completed panel's back button, it plays no click sound.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FailedBackListener extends ClickListener {
	final StageGame stage;

	FailedBackListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		stage.getRoot().clearActions();
		stage.removeFocus();
		stage.groupFailed.remove();
		stage.game.switchScreen(StageMap.class, stage.game.slideRightMode);
	}
}
