/*
 * Handles the upgrade prop button, in the same way as the bomb button. Pressing darkens it, and
 * releasing arms upgrade mode or, if it is already armed, cancels it. Arming uses an owned
 * upgrade, buys one with stars, or opens the prop shop.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class UpgradeButtonListener extends ClickListener {
	final StageGame stage;

	UpgradeButtonListener(StageGame stage) {
		this.stage = stage;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
		stage.game.playSound("button_down");
		stage.upgradebtn.setColor(Color.DARK_GRAY);
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button){
		// Arming is refused while isBomp9 or isBomp is on, and the button then stays darkened; a
		// release while upgrade mode is armed cancels it and restores prop highlight 5.
		if (!stage.isUpgrade) {
			if (stage.isBomp9) return;
			if (stage.isBomp) return;
			stage.upgradebtn.setColor(Color.WHITE);
			if (stage.gameTool.enabled) {
				// An owned upgrade (valueV > 0) arms at no cost; otherwise StarBuyProp stars buy
				// one, with starCount and upgradeNum saved and both labels refreshed.
				if (stage.game.valueV > 0) {
					stage.isUpgrade = true;
					stage.gameTool.setEnabled(true);
					stage.setPropHight(4, Color.DARK_GRAY);
				} else if (stage.game.offsetY >= StageGame.StarBuyProp) {
					stage.isUpgrade = true;
					stage.gameTool.setEnabled(true);
					stage.game.offsetY -= StageGame.StarBuyProp;
					stage.game.setPreference("starCount", Integer.valueOf(stage.game.offsetY));
					stage.game.setPreference("upgradeNum", Integer.valueOf(++stage.game.valueV));
					stage.upgradeLabel.setValue(stage.game.valueV);
					stage.starNumber.setValue(stage.game.offsetY);
					stage.game.flushPreferences();
				} else {
					// No upgrades and too few stars: open the prop shop.
					stage.shopProp();
				}
			}
		} else {
			stage.isUpgrade = false;
			stage.setPropHight(5, Color.WHITE);
		}
	}
}
