/*
 * On click, plays the button sound and hides groupShop. It then reads the goods id, reports it to
 * head.payCallBack with code 0, and finally calls head.removeFocus().
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 确认按钮监听
 */
final class ShopConfirmListener2 extends ClickListener
{
	final StageHead head;

	ShopConfirmListener2(StageHead head)
	{
		this.head = head;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		head.game.playSound("button_down");
		head.groupShop.setVisible(false);
		String s = head.groupShop.getGoodsId();
		head.payCallBack(0, s );
		head.removeFocus();
	}
}
