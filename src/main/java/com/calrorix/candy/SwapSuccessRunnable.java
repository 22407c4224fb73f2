/*
 * Does the book-keeping after a kept swap. On move levels it spends one move and starts pulsing
 * the add-moves button when few moves remain. Every level then adds star progress.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;

final class SwapSuccessRunnable implements Runnable{
	final SwapRunnable parent;
	SwapSuccessRunnable(SwapRunnable s){parent = s;}
	@Override
	public final void run() {
		if (parent.listener.stage.gameData.type.equals("move")) {
			// Uses the same rule as the time countdown: the label is redrawn only while the value
			// is positive, so 3 → 2 shows 2, while 0 → -1 leaves the label unchanged.
			if (parent.listener.stage.gameData.parameter > 0) {
				parent.listener.stage.parameterNumber.setValue(--parent.listener.stage.gameData.parameter);
				parent.listener.stage.parameterNumber.setPosition(95, parent.listener.stage.game.screenHeight - 80, Align.center);
			} else {
				--parent.listener.stage.gameData.parameter;
			}
			// The pulse starts once, when 1 to 4 moves remain; addbtnAction stays set, so later
			// swaps do not add a second forever action.
			if (parent.listener.stage.gameData.parameter < 5 && parent.listener.stage.gameData.parameter > 0 && parent.listener.stage.addbtnAction == null) {
				parent.listener.stage.addmovesbtn.setOrigin(parent.listener.stage.addmovesbtn.getWidth() / 2, parent.listener.stage.addmovesbtn.getHeight() / 2);
				ScaleToAction enlargeAction = Actions.scaleTo(1.1f, 1.1f, 0.6f);
				ScaleToAction narrowAction = Actions.scaleTo(1f, 1f, 0.6f);
				parent.listener.stage.addbtnAction = Actions.forever(Actions.sequence(enlargeAction, narrowAction));
				parent.listener.stage.addmovesbtn.addAction(parent.listener.stage.addbtnAction);
			}
		}
		// Levels below 6 gain 3 progress per kept swap and later levels gain 1; for example, four
		// swaps on level 2 add 12.
		if (parent.listener.stage.gameData.level < 6) {
			parent.listener.stage.starRect.addProgress(3f);
		} else {
			parent.listener.stage.starRect.addProgress(1f);
		}
	}
}
