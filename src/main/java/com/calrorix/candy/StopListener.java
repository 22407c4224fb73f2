/*
 * Handles the pause button: on desktop it sets stage.isBtnStop, then it pauses the game only while
 * gameTool is enabled.
 */
package com.calrorix.candy;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 暂停按钮监听
 */
final class StopListener extends ClickListener
{
	final StageGame stage;

	StopListener(StageGame stage)
	{
		this.stage = stage;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		// The flag is set even when the pause itself is skipped because gameTool is disabled.
		if (Gdx.app.getType() == ApplicationType.Desktop)
		{
			stage.isBtnStop = true;
		}
		if (stage.gameTool.enabled)
		{
			stage.game.pause();
		}
	}
}
