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
			if (stage.game.refreshNum > 0)
			{
				stage.doRefresh();
				stage.game.savePreference("refreshNum", --stage.game.refreshNum);
				stage.game.flushPreferences();
				stage.refreshLabel.setNumber(stage.game.refreshNum);
			}
			else
			{
				if (stage.game.starCount >= StageGame.StarBuyProp)
				{
					stage.game.starCount -= StageGame.StarBuyProp;
					stage.game.savePreference("starCount", stage.game.starCount);
					stage.doRefresh();
					stage.game.flushPreferences();
					stage.starNumber.setNumber(stage.game.starCount);
				}
				else
				{
					stage.showNoncefficStar();
				}
			}
		}

	}

}
