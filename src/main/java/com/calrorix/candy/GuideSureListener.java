/*
 * Acts as the confirm button of the guide dialog: it hides the dialog images, shows the mask and
 * sets up the touch targets for the current level. Level 3 hides the real bompbtn and adds a guide
 * copy at (441, 20) that uses BompButtonListener. Other levels pop every candy in the level's
 * guideCandyIds row and make the first two boxes touchable, wobbling targets.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

/**
 * @description 引导警告框确定按钮监听
 */
final class GuideSureListener extends ClickListener
{
	final GuideGroup owner;

	GuideSureListener(GuideGroup owner)
	{
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{

		owner.mask.setVisible(true);
		owner.stage.black.setVisible(false);
		owner.dialogBg.setVisible(false);
		owner.tips.setVisible(false);
		owner.btnSure.setVisible(false);
		owner.guideContent0.setVisible(false);
		owner.guideContent1.setVisible(false);
		owner.bompGuide.setVisible(false);
		owner.guideInfo0.setVisible(false);
		owner.guideInfo1.setVisible(false);
		owner.guideInfo2.setVisible(false);

		// gameData.level must be 1 to 8, matching the rows of guideCandyIds; any other level
		// throws ArrayIndexOutOfBoundsException here, level 3 included.
		int[] candys = owner.guideCandyIds[owner.stage.gameData.level - 1];

		if (owner.stage.gameData.level == 3)
		{

			owner.stage.bompbtn.setVisible(false);

			owner.stage.bompbtnImage = owner.stage.game.createPngImage("bomp");
			owner.stage.bompbtnImage.setPosition(441, 20);
			owner.addActor(owner.stage.bompbtnImage);
			owner.stage.bompbtnImage.addListener(new BompButtonListener(this));
		}
		else
		{
			// 每次点击确定按钮，弹出被消除的糖果
			Array<Image> ps;
			Image p;
			Image i;
			for (int index = 0; index < candys.length; index++)
			{
				ps = owner.stage.allCandys.get("" + candys[index]);
				// Takes the last candy in the box's list; the map key is the box id as a string,
				// for example "28".
				p = ps.get(ps.size - 1);
				owner.stage.pop(p);
				if (index < 2)
				{
					i = owner.stage.allBoxs.get(candys[index]);
					i.setTouchable(Touchable.enabled);
					owner.guideBoxes[index] = i;
					// 设置弹出方块的动作
					p.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(30, 0.2F), Actions.rotateBy(-60, 0.4F), Actions.rotateBy(30, 0.2F))));
					// Stored so GuideInputListener can clear the wobble. Each cycle turns +30, -60
					// and +30 degrees over 0.8 s and ends level.
					owner.guideCandys[index] = p;
				}
			}
		}
	}

}
