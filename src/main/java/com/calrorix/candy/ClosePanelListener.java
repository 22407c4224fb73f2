/*
 * On click, runs ClickListener's default click handling first, then calls
 * ChargeManager.onDestroy().
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrorix.candy.panel.ChargeManager;

/**
 * 关闭面板
 */
final class ClosePanelListener extends ClickListener
{
	final StageHead head;


	ClosePanelListener(StageHead head)
	{
		this.head = head;
	}


	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		super.clicked(event, x, y);

		ChargeManager.onDestroy();
	}
}
