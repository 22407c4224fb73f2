/*
 * Handles a click on the pause dialog's sound checkbox: plays the button sound first, then stores
 * the checkbox state as the game's sound setting.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PauseSoundToggleListener extends ClickListener{
	final StageGame stage;
	PauseSoundToggleListener(StageGame stage){this.stage = stage;}
	@Override
	public final void clicked(InputEvent event, float x, float y){
		stage.game.playSound("button_down");
		stage.game.setSoundEnabled(stage.groupStop.soundCheck.isChecked());
	}
}
