/*
 * Actor that draws the filled part of a ProgressBar. ProgressBar widens the region to show
 * progress, and draw renders whatever width the region currently has.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ProgressFill extends Actor {

	final ProgressBar bar;
	float progress = 0.0F;
	TextureRegion region;

	public ProgressFill(ProgressBar progressBar) {
		bar = progressBar;
		region = bar.game.loadPngRegion("progmove");
		// The fill starts empty. ProgressBar later calls setRegionWidth to reveal more of the
		// texture, and draw uses that width.
		region.setRegionWidth(0);
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public final void draw(Batch batch, float alpha) {
		batch.draw(region, getX(), getY());
	}
}
