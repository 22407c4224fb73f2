/*
 * Detaches its image from its parent, then clears the image's actions and listeners.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ClearActorTask implements Runnable {
	final StageGame game;
	private final Image image;
	
	ClearActorTask(StageGame game, Image image) {
		this.game = game;
		this.image = image;
	}

	@Override
	public final void run() {
		image.remove();
		image.clear();
	}
}
