/*
 * Scheduled by CandyMergeTask for the "end" image: removes the given arriving image, then calls
 * the game's automatic method.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class MergeEndTask implements Runnable {
	final CandyMergeTask owner;
	private final Image image;

	MergeEndTask(CandyMergeTask owner, Image mergeCandyArriveImage) {
		this.owner = owner;
		this.image = mergeCandyArriveImage;
	}

	@Override
	public final void run() {
		image.remove();

		owner.game.automatic();
	}
}
