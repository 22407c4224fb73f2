/*
 * Filters board input while the guide is showing. touchDown keeps the pressed box only if it is
 * one of owner.guideBoxes. touchUp then either completes the step, removing the guide group and
 * calling removeFocus, or disables gameTool, hides rect and forgets the touch. On level 3 a tap on
 * the guide box completes the step through cleanLineColumn. Other levels need a swipe whose target
 * is also a guide box.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * @description 引导输入监听
 */
final class GuideInputListener extends InputListener
{
	final GuideGroup owner;
	private Image pressedBox = null;
	private Image targetBox = null;

	GuideInputListener(GuideGroup owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		owner.stage.gameTool.setEnabled(true);
		pressedBox = owner.stage.gameTool.findHitImage(owner.stage.allBoxs, x, y);
		if (pressedBox != null)
		{
			// equals with a null slot returns false, so when only slot 0 is filled (level 3), slot
			// 0 is the only match.
			if (!pressedBox.equals(owner.guideBoxes[0]) && !pressedBox.equals(owner.guideBoxes[1]))
			{
				pressedBox = null;
			}
		}
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{

		if (owner.stage.gameData.level == 3)
		{
			// 按下的方块不在 guideBoxes 中
			if (pressedBox == null)
			{
				owner.stage.gameTool.setEnabled(false);
				pressedBox = null;
				targetBox = null;
				owner.stage.rect.setVisible(false);
				return;
			}
			else
			{
				owner.stage.cleanLineColumn(pressedBox, true);
				owner.remove();
				owner.stage.removeFocus();
			}
		}
		else
		{

			targetBox = owner.stage.getSwipeTarget(pressedBox, x, y);

			if (pressedBox != null && targetBox != null)
			{

				// 判断是否已选中候选目标
				if (targetBox.equals(owner.guideBoxes[0]) || targetBox.equals(owner.guideBoxes[1]))
				{
					owner.remove();
					// Stops the wobble and straightens both guide candies before the board
					// resumes.
					owner.guideCandys[0].clearActions();
					owner.guideCandys[1].clearActions();
					owner.guideCandys[0].setRotation(0);
					owner.guideCandys[1].setRotation(0);
					owner.stage.removeFocus();
				}
				else
				{
					owner.stage.gameTool.setEnabled(false);
					pressedBox = null;
					targetBox = null;
					owner.stage.rect.setVisible(false);

				}

			}
			else
			{
				owner.stage.gameTool.setEnabled(false);
				pressedBox = null;
				targetBox = null;
				owner.stage.rect.setVisible(false);
			}
		}
	}
}
