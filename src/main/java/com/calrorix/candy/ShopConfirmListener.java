/*
 * The confirm button hides the shop and sends result code 0 with groupShop's selected goods id
 * straight to stage.payCallBack. This is the same entry PayCallbackHandler forwards payment
 * results to.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShopConfirmListener extends ClickListener {
	final StageGame stage;

	ShopConfirmListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		stage.game.playSound("button_down");
		stage.groupShop.setVisible(false);
		String proDucId = stage.groupShop.getGoodsId();
		stage.payCallBack(0, proDucId);
		stage.removeFocus();
	}
}
