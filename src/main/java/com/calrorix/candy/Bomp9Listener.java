/*
 * Toggles the isBomp9 prop mode. A release while the mode is armed cancels it. Otherwise it arms
 * the mode when a charge is owned (valueU) or can be bought for StarBuyProp stars, and opens
 * shopProp when neither holds. The other prop modes block arming.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 消除九个按钮监听
 */
final class Bomp9Listener extends ClickListener
{
	final StageGame stage;

	Bomp9Listener(StageGame stage)
	{
		this.stage = stage;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		stage.game.playSound("button_down");
		stage.bomp9btn.setColor(Color.DARK_GRAY);
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		// Cancelling resets setPropHight index 5 to white, while both arming paths below darken
		// index 2.
		if (stage.isBomp9)
		{
			stage.isBomp9 = false;
			stage.setPropHight(5, Color.WHITE);
		}
		else if (stage.isBomp || stage.isUpgrade)
		{
			return;
		}
		else
		{
			// 消除9个
			stage.bomp9btn.setColor(Color.WHITE);

			if (stage.gameTool.enabled)
			{
				if (stage.game.valueU > 0)
				{
					// valueU is not decremented here; arming only sets the flag and enables
					// gameTool.
					stage.isBomp9 = true;
					stage.gameTool.setEnabled(true);
					stage.setPropHight(2, Color.DARK_GRAY);
				}
				else
				{
					if (stage.game.offsetY >= StageGame.StarBuyProp)
					{
						stage.isBomp9 = true;
						stage.gameTool.setEnabled(true);
						stage.game.offsetY -= StageGame.StarBuyProp;
						stage.game.setPreference("starCount", stage.game.offsetY);
						// A star purchase adds the charge to the owned count. For example, valueU
						// 0 becomes 1 and offsetY drops by StarBuyProp, and both are saved under
						// their keys before the single flush.
						stage.game.setPreference("bomp9Num", ++stage.game.valueU);
						stage.bomp9Label.setValue(stage.game.valueU);
						stage.starNumber.setValue(stage.game.offsetY);
						stage.game.flushPreferences();
						stage.setPropHight(2, Color.DARK_GRAY);
					}
					else
					{
						stage.shopProp();
					}
				}
			}
		}
	}

}
