/*
 * Starts an endless wobble on head.tdzy: +3 degrees over 0.5 s, -6 over 1 s and +3 over 0.5 s, a 2
 * s cycle that ends level. Each run adds another forever action on top of any already running.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;

final class TdzyRotateRunnable implements Runnable
{
	final StageHead head;

	TdzyRotateRunnable(StageHead head)
	{
		this.head = head;
	}

	@Override
	public final void run()
	{
		RotateByAction rotate = Actions.rotateBy(3, 0.5F);
		RotateByAction rotate2 = Actions.rotateBy(-6, 1F);
		RotateByAction rotate3 = Actions.rotateBy(3, 0.5F);
		head.tdzy.addAction(Actions.forever(Actions.sequence(rotate, rotate2, rotate3)));
	}
}
