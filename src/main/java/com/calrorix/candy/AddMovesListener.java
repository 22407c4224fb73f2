package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class AddMovesListener extends ClickListener
{
	final StageGame stage;

	AddMovesListener(StageGame stage)
	{
		this.stage = stage;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		stage.game.playSound("button_down");
		stage.addmovesbtn.setColor(Color.DARK_GRAY);
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		if (stage.isBomp || stage.isBomp9 || stage.isUpgrade)
		{
			return;
		}

		stage.addmovesbtn.setColor(Color.WHITE);

		if (stage.gameTool.enabled)
		{
			if (stage.game.addmovesNum > 0)
			{
				stage.addMoves();
				stage.game.savePreference("addmovesNum", --stage.game.addmovesNum);
				stage.game.flushPreferences();
				stage.addmovesLabel.setNumber(stage.game.addmovesNum);

				if (stage.addbtnAction != null)
				{
					stage.addmovesbtn.removeAction(stage.addbtnAction);
					stage.addbtnAction = null;
				}

			}
			else
			{
				if (stage.game.starCount >= StageGame.StarBuyProp)
				{
					stage.game.starCount -= StageGame.StarBuyProp;
					stage.game.savePreference("starCount", stage.game.starCount);
					stage.game.flushPreferences();
					stage.starNumber.setNumber(stage.game.starCount);
					stage.addMoves();

					if (stage.addbtnAction != null)
					{
						stage.addmovesbtn.removeAction(stage.addbtnAction);
						stage.addbtnAction = null;
					}

				}
				else
				{
					stage.showNoncefficStar();
				}
			}
		}

	}
}
