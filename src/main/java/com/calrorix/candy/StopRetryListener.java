/*
 * Retry button on the pause panel, paid for with one heart.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StopRetryListener extends ClickListener {
	final StageGame stage;

	StopRetryListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		// As with the failure panel's retry, one heart (offsetX) is spent and saved as heartCount;
		// with no hearts the productCode013 shop opens, and no click sound plays or game.resume
		// call happens.
		if (stage.game.offsetX > 0) {
			stage.game.offsetX--;
			stage.game.setPreference("heartCount", Integer.valueOf(stage.game.offsetX));
			stage.game.flushPreferences();
			stage.game.playSound("button_down");
			stage.getRoot().clearActions();
			stage.groupStop.remove();
			stage.removeFocus();
			stage.reStart();
			stage.game.resume();
		} else {
			stage.doShop(ShopCodes.productCode013);
		}
	}
}
