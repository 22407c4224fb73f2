/*
 * Holds the state of a moving sprite. update advances the position by the speed and lowers life by
 * one per call. draw places a shared Image at that position, rotation and scale, then draws it.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class FlyingItem{
	private float x;
	private float y;
	private float speedX;
	private float speedY;
	private float scale;
	private int rotation;
	private int life;
	private ExpireListener expireListener;
	public final void update(){
		x += speedX;
		y += speedY;
		life--;
		if (life == 0) {
			if (expireListener != null) {
				ExpireListener listener = expireListener;
			}
		} else {
			// Once fewer than 10 updates remain, horizontal scale grows by 1 per update: going
			// from life 10 down to 1 raises the scale nine times, and the update that reaches life
			// 0 adds nothing.
			if (life < 10) {
				scale += 1;
			}
		}
	}
	public final void draw(SpriteBatch spriteBatch, Image image){
		// The image is centred horizontally on x but shifted up by half its height; because
		// position, rotation and scale are all set here, one Image can draw many items.
		image.setPosition(x + 0 - image.getWidth() / 2, y + 0 + image.getHeight() / 2);
		image.setRotation(rotation);
		image.setScale(scale, 1);
		image.draw(spriteBatch, 1);
	}
}
