/*
 * On click, plays the button sound, makes groupMall on the map visible, then hands it focus
 * through map.setFocus.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 打开商城
 */
final class OpenMallListener3 extends ClickListener
{
	final StageMap map;

	OpenMallListener3(StageMap map)
	{
		this.map = map;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		map.game.playSound("button_down");
		map.groupMall.setVisible(true);
		map.setFocus(map.groupMall);
	}
}
