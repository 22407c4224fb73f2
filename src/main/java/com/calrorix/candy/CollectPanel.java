/*
 * Shows an icon and a yellow "collected/target" label for each of three fruit types near the top
 * of the screen, reading targets and collected counts from the GameData kept as the game's user
 * data. The constructor and setTargets mark each fruit whose count is positive by naming its icon
 * "TRUE", then place the marked icons on three slots according to how many are marked. updateCount
 * refreshes one label after a collection, and setTargets swaps in new targets and resets the
 * labels.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrorix.net.center.DefaultGame;

public final class CollectPanel extends Group {
	public DefaultGame game;
	private Image fruitImage0, fruitImage1, fruitImage2;
	private Label countLabel0, countLabel1, countLabel2;

	public CollectPanel(DefaultGame _game, int[] counts) {
		// Slots lie 110 below the top at centre -35, +45 and +125, so a 720-wide screen puts them
		// at x 325, 405 and 485.
		float[][] icon3Positions = { { (float) (_game.screenWidth / 2 - 35), (float) (_game.screenHeight - 110) },
				{ (float) (_game.screenWidth / 2 + 45), (float) (_game.screenHeight - 110) },
				{ (float) (_game.screenWidth / 2 + 125), (float) (_game.screenHeight - 110) } };
		game = _game;
		// Labels sit at this start +22, +100 and +185, which is x 362, 440 and 525 on a 720-wide
		// screen, and they keep those spots whatever icon layout is chosen below.
		float labelsStartX = game.screenWidth / 2 - 20;
		float labelsY = game.screenHeight - 110;
		GameData gameData = (GameData) game.getUserData();
		fruitImage0 = game.createPngImage("fruit0");
		fruitImage1 = game.createPngImage("fruit1");
		fruitImage2 = game.createPngImage("fruit2");
		fruitImage0.setScale(0.5f);
		fruitImage1.setScale(0.5f);
		fruitImage2.setScale(0.5f);
		addActor(fruitImage0);
		addActor(fruitImage1);
		addActor(fruitImage2);
		// Names are cleared first so the equals checks never meet an unset name; "TRUE" then marks
		// a fruit to show.
		fruitImage0.setName("");
		fruitImage1.setName("");
		fruitImage2.setName("");
		// only fruits with a target count are marked and shown
		int count = 0;
		// For counts {0,4,2} this marks icons 1 and 2 and leaves count at 2.
		for (int i = 0; i < counts.length; i++) {
			if (counts[i] > 0) {
				count++;
				if (i == 0)
					fruitImage0.setName("TRUE");
				if (i == 1)
					fruitImage1.setName("TRUE");
				if (i == 2)
					fruitImage2.setName("TRUE");
			}
		}
		// One marked fruit takes slot 0 and the other two icons are hidden.
		if (1 == count) {
			for (int i = 0; i < counts.length; i++) {
				if (fruitImage0.getName().equals("TRUE")) {
					fruitImage0.setPosition(icon3Positions[0][0], icon3Positions[0][1]);
					fruitImage1.setVisible(false);
					fruitImage2.setVisible(false);
				}
				else if (fruitImage1.getName().equals("TRUE")) {
					fruitImage1.setPosition(icon3Positions[0][0], icon3Positions[0][1]);
					fruitImage0.setVisible(false);
					fruitImage2.setVisible(false);
				}
				else if (fruitImage2.getName().equals("TRUE")) {
					fruitImage2.setPosition(icon3Positions[0][0], icon3Positions[0][1]);
					fruitImage0.setVisible(false);
					fruitImage1.setVisible(false);
				}
			}
		}
		else if (2 == count) {
			// Two marked fruits take slots 0 and 2 in index order and the third icon is hidden;
			// for {0,4,2} icon 1 goes to slot 0 and icon 2 to slot 2.
			if (fruitImage0.getName().equals("TRUE")) {
				fruitImage0.setPosition(icon3Positions[0][0], icon3Positions[0][1]);
				if (fruitImage1.getName().equals("TRUE")) {
					fruitImage1.setPosition(icon3Positions[2][0], icon3Positions[2][1]);
					fruitImage2.setVisible(false);
				} else {
					fruitImage2.setPosition(icon3Positions[2][0], icon3Positions[2][1]);
					fruitImage1.setVisible(false);
				}
			} else if (fruitImage1.getName().equals("TRUE")) {
				fruitImage0.setVisible(false);
				fruitImage1.setPosition(icon3Positions[0][0], icon3Positions[0][1]);
				fruitImage2.setPosition(icon3Positions[2][0], icon3Positions[2][1]);
			}

		} else {
			// Reached for count 0 or 3, so all three icons stay shown in their own slots.
			fruitImage0.setPosition(icon3Positions[0][0], icon3Positions[0][1]);
			fruitImage1.setPosition(icon3Positions[1][0], icon3Positions[1][1]);
			fruitImage2.setPosition(icon3Positions[2][0], icon3Positions[2][1]);
		}

		// Labels read their targets from GameData, not from counts, and start at zero collected,
		// for example "0/5".
		countLabel0 = game.createLabel("0/" + gameData.fruitTargets[0], Color.YELLOW);
		countLabel0.setFontScale(1.0f);
		countLabel0.setPosition(22 + labelsStartX, labelsY);
		addActor(countLabel0);
		countLabel1 = game.createLabel("0/" + gameData.fruitTargets[1], Color.YELLOW);
		countLabel1.setFontScale(1.0f);
		countLabel1.setPosition(100 + labelsStartX, labelsY);
		addActor(countLabel1);
		countLabel2 = game.createLabel("0/" + gameData.fruitTargets[2], Color.YELLOW);
		countLabel2.setFontScale(1.0f);
		countLabel2.setPosition(185 + labelsStartX, labelsY);
		addActor(countLabel2);
	}

	/**
	 * A type outside 0 to 2 changes nothing; three of five collected reads "3/5".
	 */
	public final void updateCount(int type) {
		GameData gameData = (GameData) game.getUserData();
		switch (type) {
		case 0:
			countLabel0.setText("" + gameData.fruitsCollected[type] + "/" + gameData.fruitTargets[type]);
			break;
		case 1:
			countLabel1.setText("" + gameData.fruitsCollected[type] + "/" + gameData.fruitTargets[type]);
			break;
		case 2:
			countLabel2.setText("" + gameData.fruitsCollected[type] + "/" + gameData.fruitTargets[type]);
			break;
		}
	}

	/**
	 * The array itself becomes the shared targets, so later changes by the caller show through;
	 * all-zero targets return right after that, leaving the display as it was.
	 */
	public final void setTargets(int[] targets) {
		GameData gameData = (GameData) game.getUserData();
		gameData.fruitTargets = targets;
		if (targets[0] == 0 && targets[1] == 0 && targets[2] == 0) {
			return;
		}
		int i;
		int count;
		float[][] labelPositions;
		// Runs only when no first label exists: it builds fresh icons, marks them and places them
		// on slots at centre -120, -20 and +80 as the constructor does for one or two marked
		// fruits, without hiding any, and always returns before the reset below.
		if (countLabel0 == null) {
			labelPositions = new float[][] { { (float) (game.screenWidth / 2 - 120), (float) (game.screenHeight - 110) },
					{ (float) (game.screenWidth / 2 - 20), (float) (game.screenHeight - 110) },
					{ (float) (game.screenWidth / 2 + 80), (float) (game.screenHeight - 110) } };
			fruitImage0 = game.createPngImage("fruit0");
			fruitImage1 = game.createPngImage("fruit1");
			fruitImage2 = game.createPngImage("fruit2");
			fruitImage0.setName("");
			fruitImage1.setName("");
			fruitImage2.setName("");
			count = 0;
			for (i = 0; i < targets.length; i++) {
				if (targets[i] > 0) {
					count++;
					if (i == 0)
						fruitImage0.setName("TRUE");
					if (i == 1)
						fruitImage1.setName("TRUE");
					if (i == 2)
						fruitImage2.setName("TRUE");
				}
			}
			if (1 == count) {
				for (i = 0; i < targets.length; i++) {
					if (fruitImage0.getName().equals("TRUE")) {
						fruitImage0.setPosition(labelPositions[0][0], labelPositions[0][1]);
					} else if (fruitImage1.getName().equals("TRUE")) {
						fruitImage1.setPosition(labelPositions[0][0], labelPositions[0][1]);
					} else if (fruitImage2.getName().equals("TRUE")) {
						fruitImage2.setPosition(labelPositions[0][0], labelPositions[0][1]);
					}
				}
				return;
			}
			if (2 == count) {
				if (fruitImage0.getName().equals("TRUE")) {
					fruitImage0.setPosition(labelPositions[0][0], labelPositions[0][1]);
					if (fruitImage1.getName().equals("TRUE")) {
						fruitImage1.setPosition(labelPositions[2][0], labelPositions[2][1]);
					} else {
						fruitImage2.setPosition(labelPositions[2][0], labelPositions[2][1]);
					}
				} else {
					if (fruitImage1.getName().equals("TRUE")) {
						fruitImage1.setPosition(labelPositions[0][0], labelPositions[0][1]);
						fruitImage2.setPosition(labelPositions[2][0], labelPositions[2][1]);
					}
				}
				return;
			}
			return;
		}
		// All icons and labels become visible again, including any with a zero target, and every
		// text restarts at zero collected.
		fruitImage0.setVisible(true);
		fruitImage1.setVisible(true);
		fruitImage2.setVisible(true);
		countLabel0.setVisible(true);
		countLabel1.setVisible(true);
		countLabel2.setVisible(true);
		countLabel0.setText("0/" + gameData.fruitTargets[0]);
		countLabel1.setText("0/" + gameData.fruitTargets[1]);
		countLabel2.setText("0/" + gameData.fruitTargets[2]);
	}
}
