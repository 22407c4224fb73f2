/*
 * Handles a click on the title screen's music toggle: its checked state becomes the game's music
 * setting, then the "bg" track is requested.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 音乐开关监听
 */
final class TitleMusicToggleListener extends ClickListener  
{
	final StageHead head;


	TitleMusicToggleListener(StageHead head) 
	{
		this.head = head;
	}


	@Override
	public final void clicked (InputEvent event, float x, float y)
	{
		head.game.setMusicEnabled(head.music.isChecked());
		head.game.playMusic("bg");
	}
}
