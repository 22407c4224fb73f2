/*
 * Builds the level-complete dialog. In showResult it fills the dialog in, slides it down into view
 * and saves progress to preferences. Filled and empty star images are stacked at the same three
 * spots, and showResult makes exactly one of each pair visible. Saving records a better score or
 * star count for the level, unlocks the following level, then flushes the preferences once.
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
import com.badlogic.gdx.utils.Align;

public final class SuccessDialog extends Group {
	private DefaultGame		game;
	private DigitActor levelNumberDisplay, scoreDisplay, bestScoreDisplay;
	public Button nextButton, closeButton;
	private Image[] filledStars;
	private Image[] emptyStars;

	public SuccessDialog(DefaultGame game) {
		this.game = game;
		Image backgroundImage = game.createPngImage("dialogbg1");
		backgroundImage.setPosition(game.smallWidth - backgroundImage.getWidth() / 2f, game.screenHeight - backgroundImage.getHeight());
		addActor(backgroundImage);
		Image starsBackground = game.createPngImage("dialoggiftbg");
		starsBackground.setPosition(game.smallWidth - starsBackground.getWidth() / 2f, 500);
		addActor(starsBackground);
		Image successTitleImage = game.createPngImage("dialogtitlesuccess");
		successTitleImage.setPosition(game.smallWidth - successTitleImage.getWidth() / 2f, game.screenHeight - successTitleImage.getHeight() - 130);
		addActor(successTitleImage);
		Image scoreLabel = game.createPngImage("titlescore");
		scoreLabel.setScale(1.2f);
		scoreLabel.setPosition(game.smallWidth - 110, 580);
		addActor(scoreLabel);
		Image bestLabel = game.createPngImage("highscore");
		bestLabel.setScale(1.2f);
		bestLabel.setPosition(game.smallWidth - 165, 518);
		addActor(bestLabel);
		TextureRegion digitRegion = game.loadPngRegion("num9");
		levelNumberDisplay = new DigitActor(digitRegion);
		levelNumberDisplay.setPosition(game.smallWidth - levelNumberDisplay.getWidth() / 2 + 5, 890);
		addActor(levelNumberDisplay);
		scoreDisplay = new DigitActor(digitRegion);
		scoreDisplay.setPosition(game.smallWidth - 40, 580, Align.center);
		addActor(scoreDisplay);
		bestScoreDisplay = new DigitActor(digitRegion);
		bestScoreDisplay.setPosition(game.smallWidth - 40, 520, Align.center);
		addActor(bestScoreDisplay);
		nextButton = game.createButton("btnnext", Color.DARK_GRAY);
		nextButton.setPosition(game.smallWidth - nextButton.getWidth() / 2f, 360);
		addActor(nextButton);
		closeButton = game.createButton("dialogclose", Color.DARK_GRAY);
		closeButton.setPosition( game.screenWidth - closeButton.getWidth() - 15, game.screenHeight - closeButton.getHeight() - 260);
		addActor(closeButton);
		// Both star rows start hidden and share the spots x 110, 280 and 450, with the middle one
		// raised 30.
		filledStars = new Image[3];
		for (int pos = 0; pos < 3; pos++) {
			filledStars[pos] = game.createPngImage("dialogstar1");
			filledStars[pos].setPosition(pos * 170 + 110, game.screenHeight - filledStars[pos].getHeight() - 460);
			addActor(filledStars[pos]);
			filledStars[pos].setVisible(false);
		}
		filledStars[1].moveBy(0, 30);
		emptyStars = new Image[3];
		for (int pos = 0; pos < 3; pos++) {
			emptyStars[pos] = game.createPngImage("dialogstar0");
			emptyStars[pos].setPosition(pos * 170 + 110, game.screenHeight - emptyStars[pos].getHeight() - 460);
			addActor(emptyStars[pos]);
			emptyStars[pos].setVisible(false);
		}
		emptyStars[1].moveBy(0, 30);
	}

	public final void showResult(GameData gameData, int starCount) {
		game.playSound("success1");
		levelNumberDisplay.setValue(gameData.level);
		setPosition(0, game.screenHeight);
		addAction(Actions.sequence(Actions.delay(0.2f), Actions.moveTo(0, 0, 0.6f, Interpolation.bounceOut)));
		// The first starCount spots show filled stars: starCount 2 fills spots 0 and 1 and leaves
		// spot 2 empty, and 0 or less leaves all three empty.
		for (int pos = 0; pos < 3; pos++) {
			if (pos < starCount) {
				filledStars[pos].setVisible(true);
				emptyStars[pos].setVisible(false);
			}
			else {
				filledStars[pos].setVisible(false);
				emptyStars[pos].setVisible(true);
			}
		}
		scoreDisplay.setValue(gameData.score);
		// Centring is applied after setValue, so it uses the display's size at that moment.
		scoreDisplay.setPosition(game.smallWidth + 60, 598, Align.center);
		bestScoreDisplay.setValue(gameData.highScore);
		bestScoreDisplay.setPosition(game.smallWidth + 60, 535, Align.center);
		// Only a strictly higher score is written. The key is the one StageGame reads, for example
		// "highScore_5" for level 5.
		if (gameData.score > gameData.highScore)
			game.setPreference("highScore_" + gameData.level, gameData.score);

		// The stored star count defaults to 0 here; an unplayed level stored as -1 with starCount
		// 0 gets 0 written, since 0 > -1.
		if (starCount > (Integer) game.getPreference("highStar" + gameData.level, 0))
			game.setPreference("highStar" + gameData.level, starCount);
		// after level 69 the next level to unlock is level 1 again
		if (gameData.level == 69)
			gameData.level = 0;
		// gameData.level was already used for this level's keys above; after the wrap it stays 0
		// in the shared GameData, and the next key becomes "1".
		String nextLevelKey = "" + (gameData.level + 1);
		// Only a locked level, stored as -2 or absent, is raised to -1, so earned stars or an
		// existing -1 are never overwritten; finishing level 5 unlocks "highStar6".
		if ((Integer) game.getPreference("highStar" + nextLevelKey, -2) == -2)
			game.setPreference("highStar" + nextLevelKey, -1);
		// One flush commits all the preference writes made above.
		game.flushPreferences();
	}
}
