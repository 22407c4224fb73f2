package com.calrorix.net.center;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Drawn under the current screen. switchScreen() slides it away while it shows a still of the
 * screen being left.
 */
final class StagePref extends Stage {
	private final DefaultGame game;
	private Image still;

	StagePref(DefaultGame game) {
		super(new StretchViewport(game.screenWidth, game.screenHeight));
		getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		this.game = game;
	}

	/**
	 * Takes a new still of the screen. The texture of the previous one is disposed.
	 */
	public final void refresh() {
		TextureRegionDrawable drawable = DefaultGame.captureScreen();
		if (still == null) {
			still = new Image(drawable);
			addActor(still);
		} else {
			((TextureRegionDrawable) still.getDrawable()).getRegion().getTexture().dispose();
			still.setDrawable(drawable);
		}
		still.setSize(game.screenWidth, game.screenHeight);
	}

	public final void setVisible(boolean visible) {
		getRoot().setVisible(visible);
	}
}
