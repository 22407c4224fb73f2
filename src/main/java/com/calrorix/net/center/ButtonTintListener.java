/*
 * Tints a button with the given colour while it is pressed and sets it back to white on release.
 * touchDown returns true, which makes scene2d deliver the matching touchUp.
 */
package com.calrorix.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

final class ButtonTintListener extends InputListener {
	final DefaultGame game;
	private final Button button;
	private final Color tintColor;

	ButtonTintListener(DefaultGame game, Button button, Color tintColor) {
		this.game = game;
		this.button = button;
		this.tintColor = tintColor;
	}

	@Override
	public final boolean touchDown(InputEvent inputevent, float f, float f1,
			int i, int j) {
		button.setColor(tintColor);
		return true;
	}

	@Override
	public final void touchUp(InputEvent inputevent, float f, float f1, int i,
			int j) {
		button.setColor(Color.WHITE);
	}
}
