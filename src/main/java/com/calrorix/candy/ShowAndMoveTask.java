/*
 * Shows the merge candy image, then starts the given move and end action on it.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ShowAndMoveTask implements Runnable {
	final StageGame game;

	private final Image image;
	private final MoveToAction move;
	private final RunnableAction action;

	ShowAndMoveTask(StageGame game, Image mergeCandyImage,
			MoveToAction mergeCandyLinearMoveImage,
			RunnableAction mergeCandyBloomEndAction) {
		this.game = game;

		this.image = mergeCandyImage;
		this.move = mergeCandyLinearMoveImage;
		this.action = mergeCandyBloomEndAction;
	}

	@Override
	public final void run() {
		image.setVisible(true);
		// Inside one sequence the end action runs only after the move completes, and the image is
		// already visible throughout the move.
		image.addAction(Actions.sequence(move, action));
	}
}
