package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

final class SwapSuccessRunnable implements Runnable{
	final SwapRunnable parent;
	SwapSuccessRunnable(SwapRunnable s){parent = s;}
	@Override
	public final void run() {
		if (parent.listener.stage.gameData.limitType.equals("move")) {
			if (parent.listener.stage.gameData.limitCount > 0) {
				parent.listener.stage.parameterNumber.setNumber(--parent.listener.stage.gameData.limitCount);
				parent.listener.stage.parameterNumber.setCenterPosition(95, parent.listener.stage.game.height - 80);
			} else {
				--parent.listener.stage.gameData.limitCount;
			}
			if (parent.listener.stage.gameData.limitCount < 5 && parent.listener.stage.gameData.limitCount > 0 && parent.listener.stage.addbtnAction == null) {
				parent.listener.stage.addmovesbtn.setOrigin(parent.listener.stage.addmovesbtn.getWidth() / 2, parent.listener.stage.addmovesbtn.getHeight() / 2);
				ScaleToAction enlargeAction = Actions.scaleTo(1.1f, 1.1f, 0.6f);
				ScaleToAction narrowAction = Actions.scaleTo(1f, 1f, 0.6f);
				parent.listener.stage.addbtnAction = Actions.forever(Actions.sequence(enlargeAction, narrowAction));
				parent.listener.stage.addmovesbtn.addAction(parent.listener.stage.addbtnAction);
			}
		}
		if (parent.listener.stage.gameData.level < 6) {
			parent.listener.stage.starRect.addProgress(3f);
		} else {
			parent.listener.stage.starRect.addProgress(1f);
		}
	}
}
