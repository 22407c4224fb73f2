/*
 * On click, runs ClickListener's default click handling first, then calls ChargeManager.onPause().
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrorix.candy.panel.ChargeManager;

/**
 * 打开面板按钮监听
 */
final class OpenPanelListener extends ClickListener
{
	final StageHead head;

	OpenPanelListener(StageHead head)
	{
		this.head = head;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		super.clicked(event, x, y);

		ChargeManager.onPause();
	}
}
