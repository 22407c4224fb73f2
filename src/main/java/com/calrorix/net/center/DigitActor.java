/*
 * Draws an integer from a horizontal strip of ten equal glyph cells, using each decimal digit as
 * the cell index.
 */
package com.calrorix.net.center;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class DigitActor extends Actor {

	private TextureRegion[] digitRegions;
	private int value = 1;
	private String text = "" + value;
	private float digitWidth, digitHeight;

	public DigitActor (TextureRegion region) {
		// The cell width is the strip width divided by 10, rounded down, so a 170-pixel strip
		// gives 17-pixel cells.
		digitRegions = region.split((int) ((float) region.getRegionWidth() / 10), region.getRegionHeight())[0];
		digitWidth = digitRegions[0].getRegionWidth();
		digitHeight = digitRegions[0].getRegionHeight();

		setSize(digitWidth, digitHeight);
	}

	@Override
	public final void draw (Batch batch, float parentAlpha) {
		for (int i = 0; i < text.length(); i++) {
			TextureRegion region = digitRegions[Integer.parseInt(text.substring(i, i + 1))];
			batch.draw(region, getX() + digitWidth * i, getY(), digitWidth, digitHeight);
		}
	}

	/**
	 * Fixes cells at 17 by 17 and sets the width to the digit count times 17.
	 */
	public final void resetSize () {
		digitWidth = 17;
		digitHeight = 17;
		setSize(digitWidth * text.length(), 17);
	}

	/**
	 * The width follows the digit count, so 305 with 17-pixel cells gives 51.
	 */
	public final void setValue (int value) {
		this.value = value;
		this.text = "" + value;
		setSize(digitWidth * text.length(), digitHeight);
	}
}
