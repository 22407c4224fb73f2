/*
 * Draws one level button on the world map: a locked or unlocked badge, the level number, and a row
 * of three small stars for the best result. setStarState is the one place that switches between
 * these looks. It also starts or stops a repeating effect on the node whose level equals the
 * game's minStartedLevel. Clicks go to a listener built with this node and the stage map.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.DigitActor;
import com.badlogic.gdx.utils.Align;

public final class LevelNode extends Group {
	public int stars;
	private Action pulseAction;
	final WorldMapView map;
	private Image starImage0 = null, starImage1 = null, starImage2 = null;
	boolean active = true;
	StageMap stageMap;
	int starState, levelNumber;
	private TextureRegion starRegion;
	Image lockedImage;
	private Image unlockedImage;
	private DigitActor numberDisplay;

	public LevelNode(WorldMapView map, StageMap stageMap, int levelNumber, int starState) {
		this.map = map;
		this.stageMap = stageMap;
		this.starState = starState;
		this.levelNumber = levelNumber;
		starRegion = map.game.loadPngRegion("StageStar1");
		// The node is the star badge's size plus 50 in height, so a 120x100 badge gives 120x150.
		setSize(starRegion.getRegionWidth(), starRegion.getRegionHeight() + 50);
		lockedImage = map.game.createPngImage("StageStar0");
		// Puts the origin at the image's centre, since the image itself sits at 0,0.
		lockedImage.setOrigin(lockedImage.getX(Align.center), lockedImage.getY(Align.center));
		addActor(lockedImage);
		unlockedImage = map.game.createPngImage("StageStar3");
		unlockedImage.setOrigin(unlockedImage.getX(Align.center), unlockedImage.getY(Align.center));
		addActor(unlockedImage);
		TextureRegion digitRegion = map.game.loadPngRegion("num9");
		numberDisplay = new DigitActor(digitRegion);
		numberDisplay.setValue(this.levelNumber);
		addActor(numberDisplay);
		setStarState(this.starState);
		addListener(new BuyButtonListener (this, stageMap));
	}

	// -2 locked, -1 unlocked but not played, 0..3 stars earned
	public final void setStarState(int starState) {
		this.starState = starState;
		// Old star images are detached before new ones are made, so repeated calls never stack
		// rows.
		if (starImage0 != null)
			removeActor(starImage0);
		if (starImage1 != null)
			removeActor(starImage1);
		if (starImage2 != null)
			removeActor(starImage2);
		numberDisplay.setVisible(true);
		unlockedImage.setVisible(true);
		stars = starState;
		// Filled images fill from the left, so 2 gives filled, filled, empty; -1 and -2 create no
		// new images.
		if (stars == 0) {
			starImage0 = map.game.createPngImage("astar2");
			starImage1 = map.game.createPngImage("astar2");
			starImage2 = map.game.createPngImage("astar2");
		} else if (1 == stars) {
			starImage0 = map.game.createPngImage("astar1");
			starImage1 = map.game.createPngImage("astar2");
			starImage2 = map.game.createPngImage("astar2");
		} else if (2 == stars) {
			starImage0 = map.game.createPngImage("astar1");
			starImage1 = map.game.createPngImage("astar1");
			starImage2 = map.game.createPngImage("astar2");
		} else if (3 == stars) {
			starImage0 = map.game.createPngImage("astar1");
			starImage1 = map.game.createPngImage("astar1");
			starImage2 = map.game.createPngImage("astar1");
		}
		if (starImage0 != null)
			starImage0.setSize(25.0f, 25.0f);
		if (starImage1 != null)
			starImage1.setSize(25.0f, 25.0f);
		if (starImage2 != null)
			starImage2.setSize(25.0f, 25.0f);
		// Only the earned states 0 to 3 place the row, at x 37, 62 and 87 with each star 25 wide,
		// so the three touch.
		if (-1 != stars && -2 != stars) {
			starImage0.setPosition(37, 0);
			starImage1.setPosition(62, 0);
			starImage2.setPosition(87, 0);
			unlockedImage.setVisible(true);
			lockedImage.setVisible(false);
			addActor(starImage0);
			addActor(starImage1);
			addActor(starImage2);
		}
		setVisible(true);
		if (-2 == stars) {
			unlockedImage.setVisible(false);
			lockedImage.setVisible(true);
			numberDisplay.setVisible(false);
		}
		if (-1 == stars)
			numberDisplay.setVisible(true);
		// While this level equals minStartedLevel, a forever action runs the spawn task every 0.8
		// s; the null check keeps a repeat call from adding a second copy, and any other level
		// removes it.
		if (levelNumber == map.game.minStartedLevel) {
			if (pulseAction == null) {
				pulseAction = Actions.forever(Actions.sequence(Actions.delay(0.8f), Actions.run(new SpawnEffectTask(this))));
				addAction(pulseAction);
			}

		} else {
			removeAction(pulseAction);
			pulseAction = null;
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		numberDisplay.setPosition(getWidth() / 2.0f - numberDisplay.getWidth() / 2.0f, getHeight() / 2.0f - numberDisplay.getHeight() / 2.0f + 10);
	}
}
