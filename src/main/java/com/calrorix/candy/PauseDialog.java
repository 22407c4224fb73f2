package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.DefaultGame;
import com.badlogic.gdx.utils.Align;

/**
 * Pause overlay dialog for in-game.
 * Shows continue, restart, and back-to-menu buttons, along with
 * sound/music toggle checkboxes.
 */
public final class PauseDialog extends Group {

	/** Button to resume the game */
	public Button continueButton;
	/** Button to return to the menu */
	public Button menuButton;
	/** Button to restart the current level */
	public Button restartButton;
	/** Sound toggle checkbox */
	public CheckBox soundCheck;
	/** Music toggle checkbox */
	public CheckBox musicCheck;
	/** Reference to the parent game instance */
	private DefaultGame game;

	/**
	 * Initializes the pause dialog with a semi-transparent background,
	 * dialog panel, continue/restart/menu buttons, and sound/music toggles.
	 *
	 * @param game the parent game instance
	 */
	public PauseDialog(DefaultGame game) {
		this.game = game;
        // A full-screen white image tinted black at 70% alpha dims the game behind the dialog.
        Image tmpImage = game.createWhiteImage(game.screenWidth, game.screenHeight);
        tmpImage.setColor(0, 0, 0, 0.7f);
        addActor(tmpImage);
		tmpImage = game.createPngImage("dialogbg2");
		// The panel is centred on x = smallWidth.
		tmpImage.setPosition(game.smallWidth - tmpImage.getWidth() / 2, game.smallHeight - 250);
		addActor(tmpImage);
		// The group spans the whole screen, matching the dim layer.
		setSize(game.screenWidth, game.screenHeight);

		continueButton = game.createButton("btncontinue", Color.DARK_GRAY);
		continueButton.setPosition(game.smallWidth - continueButton.getWidth() / 2, 630);
		addActor(continueButton);

		restartButton = game.createButton("btnrestart", Color.DARK_GRAY);
		// Both side buttons are offset using the continue button's width, not their own. Restart
		// sits 200 px left of continue's left edge and menu sits 110 px right of it.
		restartButton.setPosition(game.smallWidth - continueButton.getWidth() / 2 - 200, 480);
		addActor(restartButton);

		menuButton = game.createButton("btntomenu", Color.DARK_GRAY);
		menuButton.setPosition(game.smallWidth - continueButton.getWidth() / 2 + 110, 480);
		addActor(menuButton);
		
		soundCheck = game.createCheckBox("sound02", "sound01");
		soundCheck.setOrigin(soundCheck.getX(Align.center), soundCheck.getY(Align.center));
		soundCheck.setPosition(game.smallWidth - 110, 850);
		addActor(soundCheck);

		musicCheck = game.createCheckBox("music02", "music01");
		musicCheck.setOrigin(musicCheck.getX(Align.center), musicCheck.getY(Align.center));
		musicCheck.setPosition(game.smallWidth + 10, 850);
		addActor(musicCheck);
	}

	/** Synchronizes the sound and music checkbox states with current game settings. */
	public final void refreshChecks() {
		// Call this each time the dialog is shown, so the toggles match settings changed
		// elsewhere.
		soundCheck.setChecked(game.isSoundEnabled());
		musicCheck.setChecked(game.isMusicEnabled());
	}

}
