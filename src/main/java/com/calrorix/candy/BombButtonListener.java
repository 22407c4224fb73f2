/*
 * Handles the bomb prop button: pressing darkens it, and releasing arms bomb mode or, if it is
 * already armed, cancels it. Arming uses an owned bomb, buys one with stars, or opens the prop
 * shop.
 */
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
		// Arming is refused while isBomp9 or isUpgrade is on; in that case the button keeps its
		// darkened colour, because the reset to white comes after these checks.
		if (!stage.isBomp) {
			if (stage.isBomp9) return;
			if (stage.isUpgrade) return;
			stage.bompbtn.setColor(Color.WHITE);
			if (stage.gameTool.enabled) {
				// An owned bomb (valueT > 0) arms bomb mode at no cost; the bomb count is not
				// decremented here.
				if (stage.game.valueT > 0) {
					stage.isBomp = true;
					stage.gameTool.setEnabled(true);
					stage.setPropHight(3, Color.DARK_GRAY);
				} else if (stage.game.offsetY >= StageGame.StarBuyProp) {
					stage.isBomp = true;
					stage.gameTool.setEnabled(true);
					stage.game.offsetY -= StageGame.StarBuyProp;
					stage.game.setPreference("starCount", Integer.valueOf(stage.game.offsetY));
					stage.game.setPreference("bompNum", Integer.valueOf(++stage.game.valueT));
					stage.bompLabel.setValue(stage.game.valueT);
					stage.starNumber.setValue(stage.game.offsetY);
					stage.game.flushPreferences();
					stage.setPropHight(3, Color.DARK_GRAY);
				} else {
					// No bombs and too few stars: open the prop shop instead of arming.
					stage.shopProp();
				}
			}
		} else {
			stage.isBomp = false;
			stage.setPropHight(5, Color.WHITE);
		}
	}
}
