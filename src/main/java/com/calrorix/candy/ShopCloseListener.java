/*
 * Closing the shop plays a click, calls groupShop.purchase, hides the shop and releases focus. The
 * shop group is only hidden, not removed from the stage.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShopCloseListener extends ClickListener{
	final StageGame stage;

	ShopCloseListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y){
		stage.game.playSound("button_down");
		stage.groupShop.purchase();
		stage.groupShop.setVisible(false);
		stage.removeFocus();
	}
}
