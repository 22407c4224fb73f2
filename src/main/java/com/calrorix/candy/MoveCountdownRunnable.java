package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.dataeye.d.a;

final class MoveCountdownRunnable implements Runnable{
	final MissionStartRunnable owner;
	MoveCountdownRunnable(MissionStartRunnable owner){this.owner = owner;}

	@Override
	public final void run() {
		if (owner.stage.gameData.limitCount > 0) {
			owner.stage.parameterNumber.setNumber(--owner.stage.gameData.limitCount);
			owner.stage.parameterNumber.setCenterPosition(95, owner.stage.game.height - 80);
		} else {
			--owner.stage.gameData.limitCount;
		}
		if (owner.stage.gameData.limitCount < 5 && owner.stage.gameData.limitCount > 0 && owner.stage.addbtnAction == null) {
			owner.stage.addmovesbtn.setOrigin(owner.stage.addmovesbtn.getWidth() / 2, owner.stage.addmovesbtn.getHeight() / 2);
			ScaleToAction enlargeAction = Actions.scaleTo(1.1f, 1.1f, 0.6f);
			ScaleToAction narrowAction = Actions.scaleTo(1f, 1f, 0.6f);
			owner.stage.addbtnAction = Actions.forever(Actions.sequence(enlargeAction, narrowAction));
			owner.stage.addmovesbtn.addAction(owner.stage.addbtnAction);
		}
		if (owner.stage.gameData.limitCount <= 0) {
			if (owner.stage.gameTool.touchEnabled) {
				owner.stage.getRoot().clearActions();
				owner.stage.black.setVisible(true);
				a.a(owner.stage.gameData.level + "", "fail");
				owner.stage.groupFailed.setLevelData(owner.stage.gameData);
				owner.stage.addActor(owner.stage.groupFailed);
				owner.stage.setFocus(owner.stage.groupFailed);
			}
			owner.stage.top.getRoot().clearActions();
		}
	}
}
