/*
 * Same as ClearActorTask: detaches the image, then clears its actions and listeners.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ClearActorTaskB implements Runnable {
	final StageGame game;
	private final Image remImg;

	ClearActorTaskB(StageGame game, Image image) {
		this.game = game;
		this.remImg = image;
	}

	@Override
	public final void run() {
		remImg.remove();
		remImg.clear();
	}
}
