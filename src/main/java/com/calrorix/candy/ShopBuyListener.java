/*
 * On click, plays the button sound and hides groupShop. It then passes result code 0 and the
 * shop's current goods id to head.payCallBack, and finally calls removeFocus.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 确认按钮监听
 */
final class ShopBuyListener extends ClickListener
{
	final StageHead head;

	ShopBuyListener(StageHead head)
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
