/*
 * On click, plays the button sound, then calls groupShop.purchase() before hiding the shop and
 * calling head.removeFocus(), so purchase runs while the shop is still visible.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 关闭按钮监听
 */
final class ShopCloseListener2 extends ClickListener
{
	final StageHead head;

	ShopCloseListener2(StageHead head)
	{
		this.head = head;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		head.game.playSound("button_down");
		head.groupShop.purchase();
		head.groupShop.setVisible(false);
		head.removeFocus();
	}
}
