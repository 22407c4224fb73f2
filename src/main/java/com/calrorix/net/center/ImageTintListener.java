/*
 * Same press-tint behaviour as ButtonTintListener but for an Image. Returning true from touchDown
 * claims the touch so the release reaches touchUp, which always restores white rather than any
 * earlier colour.
 */
package com.calrorix.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ImageTintListener extends InputListener {
	final DefaultGame game;
	private final Image image;
	private final Color tintColor;

	ImageTintListener(DefaultGame game, Image image, Color tintColor) {
		this.game = game;
		this.image = image;
		this.tintColor = tintColor;
	}

	@Override
	public final boolean touchDown(InputEvent inputevent, float f, float f1,
			int i, int j) {
		// 按下时，图片着色
		image.setColor(tintColor);
		return true;
	}

	@Override
	public final void touchUp(InputEvent inputevent, float f, float f1, int i,
			int j) {
		// 松开时，图片恢复为白色
		image.setColor(Color.WHITE);
	}
}
