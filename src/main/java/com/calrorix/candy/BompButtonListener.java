/*
 * Runs the level-3 guide step. Clicking the guide copy of the bomp button swaps it back to the
 * real bompbtn and pops the top candy of box 25. That box then becomes the guide's accepted touch
 * target while its candy wobbles.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BompButtonListener extends ClickListener
{

	final GuideSureListener owner;

	BompButtonListener(GuideSureListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
		owner.owner.stage.bompbtnImage.setVisible(false);
		owner.owner.stage.bompbtn.setVisible(true);

		// peek takes the last candy in the box's list, the same element GuideSureListener reads
		// with ps.get(ps.size - 1).
		Image i = owner.owner.stage.allBoxs.get(25);
		Image p = owner.owner.stage.allCandys.get(i.getName()).peek();

		owner.owner.stage.pop(p);

		owner.owner.guideBoxes[0] = i;
		i.setTouchable(Touchable.enabled);
		// 设置弹出方块的动作
		p.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(30, 0.2F), Actions.rotateBy(-60, 0.4F), Actions.rotateBy(30, 0.2F))));

	}

}
