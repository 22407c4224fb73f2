/*
 * Handles a click on the pause dialog's music checkbox: plays the button sound, stores the
 * checkbox state as the music setting, then requests the "bg" track.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PauseMusicToggleListener extends ClickListener{
	final StageGame stage;
	PauseMusicToggleListener(StageGame stage){this.stage = stage;}
	@Override
	public final void clicked(InputEvent event, float x, float y){
		stage.game.playSound("button_down");
		stage.game.setMusicEnabled(stage.groupStop.musicCheck.isChecked());
		stage.game.playMusic("bg");
	}
}
