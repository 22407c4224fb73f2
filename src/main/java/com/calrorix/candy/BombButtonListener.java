package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BombButtonListener extends ClickListener {
	final StageGame stage;

	BombButtonListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
		stage.game.playSound("button_down");
		stage.bompbtn.setColor(Color.DARK_GRAY);
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button){
		if (!stage.isBomp) {
			if (stage.isBomp9) return;
			if (stage.isUpgrade) return;
			stage.bompbtn.setColor(Color.WHITE);
			if (stage.gameTool.touchEnabled) {
				if (stage.game.bombCount > 0) {
					stage.isBomp = true;
					stage.gameTool.setTouchEnabled(true);
					stage.setPropHight(3, Color.DARK_GRAY);
				} else if (stage.game.starCount >= StageGame.StarBuyProp) {
					stage.isBomp = true;
					stage.gameTool.setTouchEnabled(true);
					stage.game.starCount -= StageGame.StarBuyProp;
					stage.game.putPreference("starCount", Integer.valueOf(stage.game.starCount));
					stage.game.putPreference("bompNum", Integer.valueOf(++stage.game.bombCount));
					stage.bompLabel.setNumber(stage.game.bombCount);
					stage.starNumber.setNumber(stage.game.starCount);
					stage.game.flushPreferences();
				} else {
					stage.onStarsNotEnough();
				}
			}
		} else {
			stage.isBomp = false;
			stage.setPropHight(5, Color.WHITE);
		}
	}
}
