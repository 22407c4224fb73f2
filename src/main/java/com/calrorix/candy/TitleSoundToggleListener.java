/*
 * Handles a click on the title screen's sound toggle by storing its checked state as the game's
 * sound setting, then requesting the "bg" track.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 声音开关监听
 */
final class TitleSoundToggleListener extends ClickListener  
{
	final StageHead head;


	TitleSoundToggleListener(StageHead head)
	{
		this.head = head;
	}

	@Override
	public final void clicked (InputEvent event, float x, float y) 
	{
		head.game.setSoundEnabled( head.sound.isChecked());
		head.game.playMusic("bg");
	}
}
