/*
 * Retry button on the failure panel, paid for with one heart.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class FailedRetryListener extends ClickListener {
	final StageGame stage;

	FailedRetryListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		// Each retry spends one heart (offsetX), saved as heartCount before the restart; with 0
		// hearts the productCode012 shop opens instead and the panel stays up.
		if (stage.game.offsetX > 0) {
			stage.game.offsetX--;
			stage.game.setPreference("heartCount", Integer.valueOf(stage.game.offsetX));
			stage.game.flushPreferences();
			stage.getRoot().clearActions();
			stage.removeFocus();
			stage.groupFailed.remove();
			stage.reStart();
		} else {
			stage.doShop(ShopCodes.productCode012);
		}
	}
}
