/*
 * Handles a tap on a level node. It first writes the node's map index and level number into the
 * shared levelInfo and hands that to the game as user data. When the node's star state is -2 it
 * opens the shop for bundleHeartRefresh. Otherwise it spends one heart and lets
 * HeartChangeListener decide whether to enter StageGame.
 */
package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

final class BuyButtonListener extends ClickListener {

	final LevelNode screen;
	private final StageMap stageMap;

	BuyButtonListener(LevelNode level, StageMap node) {
		screen = level;
		stageMap = node;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		screen.map.game.playSound("button_down");
		// levelInfo is filled before either branch, so StageGame or the shop flow can read which
		// level was chosen.
		screen.map.levelInfo.mapIndex = screen.map.mapIndex;
		screen.map.levelInfo.level = screen.levelNumber;
		screen.map.game.setUserData(screen.map.levelInfo);
		if (screen.starState == -2) {
			stageMap.doShop(ShopCodes.bundleHeartRefresh, Integer.valueOf(screen.levelNumber));
		} else {
			// Clearing active blocks repeat taps while the heart deduction runs;
			// HeartChangeListener sets it back to true whatever the result is.
			if (screen.active) {
				screen.active = false;
				// The heart animation starts at the node's center, offset by -18 on x and -20 on
				// y.
				screen.stageMap.changeHeart(-1,
						screen.getX(Align.center) - 18.0F,
						screen.getY(Align.center) - 20.0F,
						new HeartChangeListener(this),
						screen.map.mapIndex);
			}
		}
	}
}
