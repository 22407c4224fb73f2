/*
 * On click, plays the button sound and switches the game to the StageMap screen using the game's
 * slideLeftMode transition.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class EnterMapListener extends ClickListener
{

	final StageHead head;

	EnterMapListener(StageHead head)
	{
		this.head = head;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		head.game.playSound("button_down");
		// 进入地图
		head.game.switchScreen(StageMap.class, head.game.slideLeftMode);
	}
}
