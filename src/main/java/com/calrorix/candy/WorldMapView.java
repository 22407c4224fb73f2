/*
 * Builds one map page with its background, fourteen level nodes and four drifting clouds, and
 * refreshes the nodes' star states on request. The constructor installs a new GameData as the
 * game's user data, which the dialogs and panels read later. Levels run 14 per map, and each
 * node's state comes from the "highStar" preference for its level number, which refreshNodes
 * rereads after recomputing minStartedLevel.
 */
package com.calrorix.candy;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.DefaultGame;

public final class WorldMapView extends Group {
	int[][] nodePositions;
	int[][] firstMapNodePositions;
	int[][] cloudPositions;
	int[][] firstMapCloudPositions;
	DefaultGame game;
	int mapIndex;
	StageMap stageMap;
	GameData levelInfo;
	private LevelNode[] nodes;
	private Image background;
	private Image[] clouds;

	public WorldMapView(DefaultGame game, StageMap stageMap, int mapIndex) {
		// Node offsets for maps other than 0, while map 0 uses the second table; both have 14
		// rows, one per node.
		nodePositions = new int[][] { { 140, 40 }, { 260, 150 }, { 430, 170 }, { 470, 290 }, { 310, 330 }, { 130, 380 }, { 55, 500 },
				{ 160, 600 }, { 370, 640 }, { 570, 730 }, { 395, 855 }, { 270, 975 }, { 430, 1090 }, { 320, 1230 } };
		firstMapNodePositions = new int[][] { { 110, 40 }, { 270, 100 }, { 415, 160 }, { 430, 265 }, { 310, 330 },
				{ 150, 380 }, { 110, 480 }, { 240, 565 }, { 410, 610 }, { 480, 710 }, { 400, 815 }, { 280, 915 }, { 140, 1020 }, { 210, 1170 } };
		cloudPositions = new int[][] { new int[] { 50, 230 }, new int[] { 130, 900 }, new int[] { 400, 450 }, new int[] { 0, 1000 } };
		firstMapCloudPositions = new int[][] { new int[] { 50, 230 }, new int[] { 130, 900 }, new int[] { 400, 450 }, new int[] { 270, 1000 } };
		this.game = game;
		this.mapIndex = mapIndex;
		this.stageMap = stageMap;
		// Replaces the game's user data, starting at map 1, level 1, whatever mapIndex was passed.
		levelInfo = new GameData();
		levelInfo.mapIndex = 1;
		levelInfo.level = 1;
		game.setUserData(levelInfo);
		nodes = new LevelNode[14];
		background = game.createJpgImage("Map" + this.mapIndex);
		addActor(background);
		setSize(background.getWidth(), background.getHeight());
		for (int i = 0; i < 14; i++) {
			// Level numbers are mapIndex * 14 + i + 1, so map 4 runs 57 to 70; level 70 is skipped
			// and nodes[13] stays null there.
			int levelNumber = this.mapIndex * 14 + i + 1;
			// there is no level 70
			if (levelNumber != 70) {
				int starState = (Integer) game.getPreference("highStar" + levelNumber, -2);
				// Level 1 with no record is unlocked and saved as -1, so a fresh game has a
				// playable first level.
				if (starState == -2 && levelNumber == 1) {
					starState = -1;
					game.setPreference("highStar" + levelNumber, -1);
				}
				nodes[i] = new LevelNode(this, stageMap, levelNumber, starState);
				if (this.mapIndex == 0) {
					nodes[i].setPosition(firstMapNodePositions[i][0], firstMapNodePositions[i][1]);
				} else {
					nodes[i].setPosition(nodePositions[i][0], nodePositions[i][1]);
				}
				addActor(nodes[i]);
			}
		}
		int[][] currentCloudPositions = cloudPositions;
		if (mapIndex == 0) {
			currentCloudPositions = firstMapCloudPositions;
		}
		clouds = new Image[4];
		// Each cloud moves by its distance and back forever: cloud 0 by 100 over 3.5 s, cloud 1 by
		// 20 over 2 s, cloud 2 by -100 over 4 s, cloud 3 by 40 over 3 s.
		for (int i = 0; i < 4; i++) {
			int moveDistanceX = 20;
			float animationDuration = 2;
			if (2 == i) {
				moveDistanceX = -100;
				animationDuration = 4;
			} else if (3 == i) {
				moveDistanceX = 40;
				animationDuration = 3;
			} else if (i == 0) {
				moveDistanceX = 100;
				animationDuration = 3.5f;
			}
			clouds[i] = game.createPngImage("cloud" + i);
			clouds[i].setPosition(currentCloudPositions[i][0], currentCloudPositions[i][1]);
			// Both arguments are ints, so the start delay is 0 or 1 whole second, chosen once per
			// cloud.
			DelayAction delay = Actions.delay(MathUtils.random(0, 1));
			MoveToAction moveToAction = Actions.moveTo(moveDistanceX + clouds[i].getX(), clouds[i].getY(), animationDuration);
			MoveToAction setBackMoveToAction = Actions.moveTo(clouds[i].getX(), clouds[i].getY(), animationDuration);
			clouds[i].addAction(Actions.forever(Actions.sequence(delay, moveToAction, setBackMoveToAction)));
			addActor(clouds[i]);
		}
	}

	public final void refreshNodes() {
		mapIndex = ((GameData) game.getUserData()).mapIndex;
		System.out.println("index:" + mapIndex);
		// minStartedLevel is updated and saved before the nodes are reset, because setStarState
		// compares each node's level with it to start or stop the pulse.
		game.minStartedLevel = game.findFirstFreeStarLevel();
		game.setPreference("minStartedLevel", game.minStartedLevel);
		game.flushPreferences();
		for (int i = 0; i < 14; i++) {
			int levelNumber = mapIndex * 14 + i + 1;
			if (levelNumber != 70) {
				int starState = (Integer) game.getPreference("highStar" + levelNumber, -2);
				nodes[i].setStarState(starState);
			}
		}
	}
}
