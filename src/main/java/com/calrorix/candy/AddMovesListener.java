/*
 * Handles the add-moves button on the game stage. touchDown darkens the button and plays the click
 * sound. touchUp spends one owned charge (valueS), or else StarBuyProp stars from offsetY, to call
 * addMoves; when neither is enough it opens shopProp. The button does nothing while a prop mode is
 * armed.
 */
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
		// While isBomp, isBomp9 or isUpgrade is set, the release returns before the colour reset,
		// so the button keeps its dark tint.
		if (stage.isBomp || stage.isBomp9 || stage.isUpgrade)
		{
			return;
		}

		stage.addmovesbtn.setColor(Color.WHITE);

		if (stage.gameTool.enabled)
		{
			if (stage.game.valueS > 0)
			{
				stage.addMoves();
				// The pre-decrement stores the new count, so a valueS of 2 is persisted as 1 under
				// addmovesNum.
				stage.game.setPreference("addmovesNum", --stage.game.valueS);
				stage.game.flushPreferences();
				stage.addmovesLabel.setValue(stage.game.valueS);

				if (stage.addbtnAction != null)
				{
					stage.addmovesbtn.removeAction(stage.addbtnAction);
					// Clearing the reference makes the null check skip the removal on later
					// presses.
					stage.addbtnAction = null;
				}

			}
			else
			{
				if (stage.game.offsetY >= StageGame.StarBuyProp)
				{
					stage.game.offsetY -= StageGame.StarBuyProp;
					stage.game.setPreference("starCount", stage.game.offsetY);
					stage.game.flushPreferences();
					stage.starNumber.setValue(stage.game.offsetY);
					stage.addMoves();

					if (stage.addbtnAction != null)
					{
						stage.addmovesbtn.removeAction(stage.addbtnAction);
						stage.addbtnAction = null;
					}

				}
				else
				{
					stage.shopProp();
				}
			}
		}

	}
}
