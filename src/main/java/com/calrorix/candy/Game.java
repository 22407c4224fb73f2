package com.calrorix.candy;

import com.calrorix.net.center.DefaultGame;
import com.calrorix.net.center.LocaleSource;

/**
 * Game class that opens the title screen.
 */
public class Game extends DefaultGame {

	public static int CELL_SIZE = 75;

	/**
	 * Constructs a Game instance.
	 *
	 * @param locale the source handed to {@link DefaultGame}
	 */
	public Game(LocaleSource locale) {
		super(locale);
	}

	/**
	 * Switches to the title screen.
	 */
	@Override
	public final void onAssetsLoaded() {
		// Runs once assets are loaded, so the title screen is built only after its resources
		// exist.
		switchScreen(StageHead.class, fadeMode);
	}

}
