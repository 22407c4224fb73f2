/*
 * Slide-in panel that shows the goal of a level. refresh places it above the screen and, after a
 * half-second delay, swings it down to height smallHeight. BoxMoveTask fires at that same moment
 * to play a sound and make the panel visible. Fruit levels show a fresh CollectPanel; other levels
 * show a digit count next to a brick image.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.DefaultGame;
import com.calrorix.net.center.DigitActor;

public final class TargetTip extends Group {
	DigitActor countLabel;
	DefaultGame game;
	private Image brickImage, tipImage, wordsImage;
	private CollectPanel rewardPanel;

	public TargetTip(DefaultGame game) {
		this.game = game;

		tipImage = game.createPngImage("targettip");
		tipImage.setPosition(-tipImage.getWidth() / 2.0F, -tipImage.getHeight() / 2.0F);
		addActor(tipImage);

		wordsImage = game.createPngImage("targetwords");
		wordsImage.setPosition(-wordsImage.getWidth() / 2.0F, -30.0F);
		addActor(wordsImage);

		TextureRegion t = game.loadPngRegion("num9");
		countLabel = new DigitActor(t);
		countLabel.setPosition(0.0F, -75.0F);
		addActor(countLabel);
	}

	public final void refresh(GameData data) {
		// This action and the move below both wait 0.5 seconds, so the sound and the reveal line
		// up with the start of the slide.
		addAction(Actions.delay(0.5F, Actions.run(new BoxMoveTask(this))));
		// Start above the top edge so the slide enters from off screen.
		setPosition((game.screenWidth - getWidth()) / 2.0F, game.screenHeight + getHeight() / 2.0F);
		addAction(Actions.sequence(Actions.delay(0.5F), Actions.moveTo((game.screenWidth - getWidth()) / 2.0F, game.smallHeight, 0.6F, new Interpolation.SwingOut(3.0F))));
		// Fruit mode removes the brick, the count and any old panel, then builds a new
		// CollectPanel from fruitTargets each time.
		if (data.isFruitLevel) {
			if (brickImage != null) {
				brickImage.remove();
			}
			if (countLabel != null) {
				countLabel.remove();
			}
			if (rewardPanel != null) {
				rewardPanel.remove();
			}
			rewardPanel = new CollectPanel(game, data.fruitTargets);
			rewardPanel.setPosition(-440.0F, -1240.0F);
			addActor(rewardPanel);
		} else {
			// countLabel is added again because fruit mode may have removed it. The brick image is
			// created once and reused after that.
			countLabel.setValue(data.brickTotal);
			addActor(countLabel);
			if (brickImage == null) {
				brickImage = game.createPngImage("brick1");
				brickImage.setPosition(-50.0F, -80.0F);
				brickImage.setSize(50.0F, 50.0F);
			}
			addActor(brickImage);
			if (rewardPanel != null) {
				rewardPanel.remove();
			}
		}
	}
}
