/*
 * Handles the refresh button on the game stage. The release spends one owned refresh (valueR,
 * saved under refreshNum), or else StarBuyProp stars from offsetY, and calls doRefresh; with
 * neither it opens shopProp. The button is ignored while isBomp, isBomp9 or isUpgrade is set.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 刷新按钮监听
 */
final class RefreshListener extends ClickListener
{
	final StageGame stage;

	RefreshListener(StageGame stage)
	{
		this.stage = stage;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		stage.game.playSound("button_down");
		stage.refreshbtn.setColor(Color.DARK_GRAY);
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		if (stage.isBomp || stage.isBomp9 || stage.isUpgrade)
		{
			return;
		}

		stage.refreshbtn.setColor(Color.WHITE);

		if (stage.gameTool.enabled)
		{
			if (stage.game.valueR > 0)
			{
				stage.doRefresh();
				// The pre-decrement saves the new count, so a valueR of 3 is stored as 2.
				stage.game.setPreference("refreshNum", --stage.game.valueR);
				stage.game.flushPreferences();
				stage.refreshLabel.setValue(stage.game.valueR);
			}
			else
			{
				if (stage.game.offsetY >= StageGame.StarBuyProp)
				{
					stage.game.offsetY -= StageGame.StarBuyProp;
					stage.game.setPreference("starCount", stage.game.offsetY);
					// On this path the stars are deducted and saved before doRefresh runs, and the
					// flush follows it.
					stage.doRefresh();
					stage.game.flushPreferences();
					stage.starNumber.setValue(stage.game.offsetY);
				}
				else
				{
					stage.shopProp();
				}
			}
		}

	}

}
