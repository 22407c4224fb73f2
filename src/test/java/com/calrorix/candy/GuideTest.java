/*
 * Robolectric cases for the guided first levels, each started from the map through
 * LevelEndTest.play. guide() waits for the help group to finish appearing, taps its confirm button
 * and returns it; the cases then drag or tap at cell centres from x() and y() and check that only
 * the guided action removes the guide and takes effect.
 */
package com.calrorix.candy;

import static com.calrorix.candy.LevelEndTest.play;
import static com.calrorix.candy.LevelEndTest.screen;
import static com.calrorix.candy.LevelEndTest.tap;
import static com.calrorix.candy.LevelEndTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.candy.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guide of levels 1 to 3, and the offer that level 4 opens instead. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	static float x(int cell) {
		// Columns lie 75 apart from x 89 and rows 75 apart down from y 917: cell 28 (row 3, column
		// 4) is at (389, 692).
		return 52 + 37 + cell % 8 * 75;
	}

	static float y(int cell) {
		return 880 + 37 - cell / 8 * 75;
	}

	static GuideGroup guide(Phone phone, StageGame stage) {
		// Waits up to 5 seconds for the guide's entry actions to end.
		until(phone, 5, () -> stage.help.getActions().size == 0);
		assertSame(stage, stage.help.getStage());
		assertTrue(stage.help.btnSure.isVisible());
		tap(phone, stage.help.btnSure);
		return stage.help;
	}

	@Test
	public void level1GuidedSwapPlaysAndOtherMovesAreRefused() throws Exception {
		Phone phone = play(1);
		StageGame stage = (StageGame) screen(phone);
		GuideGroup guide = guide(phone, stage);
		assertTrue(guide.guideContent0.isVisible() || guide.mask.isVisible());
		int moves = stage.gameData.parameter;
		phone.drag(x(0), y(0), x(1), y(1));
		// Neither drag is the guided pair, so the guide stays and no move is spent.
		phone.drag(x(28), y(28), x(27), y(27));
		phone.waitSeconds(0.5);
		assertSame(stage, guide.getStage());
		assertEquals(moves, stage.gameData.parameter);
		// From 28 to 36 is one row down, the guided swap.
		phone.drag(x(28), y(28), x(36), y(36));
		assertNull(guide.getParent());
		until(phone, 5, () -> stage.gameData.parameter == moves - 1);
	}

	@Test
	public void level3LineBombGoesOffOnCell25Only() throws Exception {
		Phone phone = play(3);
		StageGame stage = (StageGame) screen(phone);
		GuideGroup guide = guide(phone, stage);
		int bombs = stage.game.valueT;
		tap(phone, stage.bompbtnImage);
		assertFalse(stage.bompbtnImage.isVisible());
		Image candy = stage.allCandys.get("25").peek();
		phone.tap(x(30), y(30));
		assertSame(stage, guide.getStage());
		phone.tap(x(25), y(25));
		assertNull(guide.getParent());
		until(phone, 5, () -> !candy.hasParent());
		// The tap on cell 30 left the guide up; the one on 25 removed it, and the bomb count is
		// unchanged afterwards.
		assertEquals(bombs, stage.game.valueT);
	}

	@Test
	public void level4OpensOffer005AndNoGuide() throws Exception {
		Phone phone = play(4);
		StageGame stage = (StageGame) screen(phone);
		assertNull(stage.help);
		assertTrue(stage.groupShop.isVisible());
		assertEquals(ShopCodes.productCode005, stage.groupShop.getGoodsId());
		tap(phone, stage.groupShop.buyButton);
		assertFalse(stage.groupShop.isVisible());
		assertTrue(stage.gameTool.enabled);
	}
}
