/*
 * Star-rating progress bar. A background image sets the pixel width, a ProgressFill actor draws
 * the filled part, and three star slots each hold a dim image with a lit image stacked on top.
 * addProgress grows the fill by a percentage of that width and lights stars as thresholds are
 * passed. getLevel reads the same fill to count the stars earned. The bar reaches into
 * ProgressFill's progress and region fields directly.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.DefaultGame;

public final class ProgressBar extends Group {

	/**
	 * Star positions as percentages of the bar width. Both the star placement and the star-earning
	 * tests use these values.
	 */
	private int[] thresholds = { 40, 65, 90 };
	DefaultGame game;
	private float unitWidth;
	private ProgressFill fill;
	private Image[] litStars;
	private Image[] dimStars;

	public ProgressBar(DefaultGame g) {
		game = g;
		Image progressBg = game.createPngImage("prog1");
		unitWidth = progressBg.getWidth();
		addActor(progressBg);
		fill = new ProgressFill(this);
		addActor(fill);
		litStars = new Image[3];
		dimStars = new Image[3];
		for (int i = 0; i < 3; i++) {
			dimStars[i] = game.createPngImage("astar2");
			// Each star is placed 10 units left of its threshold. For example, with a 500-wide
			// background, the first star's x is 40*500/100-10 = 190.
			dimStars[i].setPosition(thresholds[i] * unitWidth / 100.0F - 10.0F, getY() - 18.0F);
			addActor(dimStars[i]);
			litStars[i] = game.createPngImage("astar1");
			litStars[i].setPosition(thresholds[i] * unitWidth / 100.0F - 10.0F, getY() - 18.0F);
			addActor(litStars[i]);
			litStars[i].setVisible(false);
		}
	}

	public final void reset() {
		ProgressFill fill = this.fill;
		// Both the stored progress and the visible region width return to zero, and every star
		// goes back to dim.
		fill.progress = 0.0F;
		fill.region.setRegionWidth(0);
		for (int i = 0; i < 3; i++) {
			fill.bar.dimStars[i].setVisible(true);
			fill.bar.litStars[i].setVisible(false);
		}
	}

	public final void addProgress(float progress) {
		ProgressFill fill = this.fill;
		// progress is stored in pixels, not percent. For example, addProgress(50) on a 500-wide
		// bar adds 250.
		fill.progress += fill.bar.unitWidth * progress / 100.0F;
		fill.region.setRegionWidth((int) fill.progress);
		for (int i = 0; i < 3; i++) {
			// Stars only switch on here. Only reset turns them dim again.
			if (this.fill.progress >= thresholds[i] * unitWidth/ 100.0F) {
				dimStars[i].setVisible(false);
				litStars[i].setVisible(true);
			}
		}
	}

	public final int getLevel() {
		// Searches from the highest threshold down. For example, with a 500-wide bar, progress 250
		// fails the 450 and 325 checks and passes 200, so the result is 1. Below the first
		// threshold the result is 0.
		for (int i = 3; i > 0; i--) {
			if (fill.progress >= thresholds[i - 1] * unitWidth / 100.0F) {
				return i;
			}
		}
		return 0;
	}
}
