/*
 * Builds the level-failed dialog as one group of images, buttons and digit displays, and slides it
 * into view from above the screen. Its three stars always use the empty star image. The public
 * restart and close buttons are left for callers to attach listeners to. isGoalMet is a separate
 * static check comparing collected fruit counts with targets in a GameData.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.DefaultGame;
import com.calrorix.net.center.DigitActor;

public final class FailDialog extends Group {
	private DefaultGame game;
	private Image backgroundImage, failTitleImage;
	private Image[] starImages;
	public Button restartButton, closeButton;
	private DigitActor levelNumberDisplay, scoreDisplay;

	public FailDialog(DefaultGame game) {
		this.game = game;
		backgroundImage = game.createPngImage("dialogbg1");
		backgroundImage.setPosition(game.smallWidth - backgroundImage.getWidth() / 2f, game.screenHeight - backgroundImage.getHeight());
		addActor(backgroundImage);
		failTitleImage = game.createPngImage("failtitle");
		failTitleImage.setPosition(game.smallWidth - failTitleImage.getWidth() / 2f, game.screenHeight - failTitleImage.getHeight() - 200);
		addActor(failTitleImage);
		starImages = new Image[3];
		for (int i = 0; i < 3; i++) {
			starImages[i] = game.createPngImage("dialogstar0");
			// Stars are 170 apart from x 110, giving 110, 280 and 450, and sit 460 below the top;
			// the middle one is then raised 30.
			starImages[i].setPosition(i * 170 + 110, game.screenHeight - starImages[i].getHeight() - 460);
			addActor(starImages[i]);
		}
		starImages[1].moveBy(0, 30);
		restartButton = game.createButton("btnrestart", Color.DARK_GRAY);
		restartButton.setPosition(game.smallWidth - restartButton.getWidth() / 2f, 360);
		addActor(restartButton);
		// One digit region is shared by the level and score displays.
		TextureRegion numberRegion = game.loadPngRegion("num9");
		levelNumberDisplay = new DigitActor(numberRegion);
		levelNumberDisplay.setPosition(game.smallWidth - levelNumberDisplay.getWidth() / 2 + 5f, 900);
		addActor(levelNumberDisplay);
		Image scoreBackground = game.createPngImage("dialoggiftbg");
		scoreBackground.setPosition(game.smallWidth - scoreBackground.getWidth() / 2f, 500);
		addActor(scoreBackground);
		Image scoreLabel = game.createPngImage("titlescore");
		scoreLabel.setSize(87f, 50f);
		scoreLabel.setPosition(game.smallWidth - scoreLabel.getWidth() - 30, 540);
		addActor(scoreLabel);
		scoreDisplay = new DigitActor(numberRegion);
		scoreDisplay.setPosition(game.smallWidth - 30, 545);
		addActor(scoreDisplay);
		closeButton = game.createButton("dialogclose", Color.DARK_GRAY);
		closeButton.setPosition(game.screenWidth - closeButton.getWidth() - 15, game.screenHeight - closeButton.getHeight() - 260);
		addActor(closeButton);
	}

	/**
	 * Each fruit type is compared with its own target, so collected {5,0,0} against targets
	 * {2,2,0} is not met. When all targets are zero the result is always true.
	 */
	public static boolean isGoalMet(GameData gameData) {
		boolean result = true;
		// The loop runs over the target length, so fruitsCollected must be at least as long as
		// fruitTargets.
		for (int i = 0; i < gameData.fruitTargets.length; i++)
			if (gameData.fruitsCollected[i] < gameData.fruitTargets[i])
				result = false;
		return result;
	}

	/**
	 * Plays the fail sound and shows the score, then parks the dialog one screen height up and,
	 * after 0.2 s, drops it to 0,0 over 0.6 s with a bouncing ease.
	 */
	public final void showFailResult(GameData gameData) {
		game.playSound("fail1");
		scoreDisplay.setValue(gameData.score);
		setPosition(0, game.screenHeight);
		addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(0, 0, 0.6f, Interpolation.bounceOut)));
	}
}
