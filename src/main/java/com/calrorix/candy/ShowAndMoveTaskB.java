/*
 * Same behaviour as ShowAndMoveTask under longer field names: running it makes the merge candy
 * image visible and queues its linear move, then the bloom-end action.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ShowAndMoveTaskB implements Runnable {
	final StageGame game;

	private final Image mergeCandyImage;
	private final MoveToAction mergeCandyLinearMoveImage;
	private final RunnableAction mergeCandyBloomEndAction;

	ShowAndMoveTaskB(StageGame game, Image mergeCandyImage,
			MoveToAction mergeCandyLinearMoveImage,
			RunnableAction mergeCandyBloomEndAction) {
		this.game = game;

		this.mergeCandyImage = mergeCandyImage;
		this.mergeCandyLinearMoveImage = mergeCandyLinearMoveImage;
		this.mergeCandyBloomEndAction = mergeCandyBloomEndAction;
	}

	@Override
	public final void run() {
		mergeCandyImage.setVisible(true);
		// Actions.sequence starts the bloom-end action only after the move finishes; adding both
		// to the image separately would run them at the same time.
		mergeCandyImage.addAction(Actions.sequence(mergeCandyLinearMoveImage,
				mergeCandyBloomEndAction));
	}
}
