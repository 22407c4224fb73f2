/*
 * Drives whole levels through the Android launcher under Robolectric, reaching a StageGame from
 * the map by taps, through BoardRulesTest.open, or by switchScreen and reStart. Board, counters
 * and prop charges are then checked through StageGame's fields and the text phone.look() returns.
 * A board cell is tapped at x = 90 + 75 × column, y = 917 − 75 × row, and its key is row × 8 +
 * column. Each test must call start() before touching phone, and stop() shuts the Phone after
 * every test.
 */
package com.calrorix.candy;

import static com.calrorix.candy.BoardRulesTest.deadBoard;
import static com.calrorix.candy.BoardRulesTest.put;
import static com.calrorix.candy.BoardRulesTest.settle;
import static com.calrorix.candy.BoardRulesTest.swapAndMatch;
import static com.calrorix.candy.BoardRulesTest.swipe;
import static com.calrorix.candy.BoardRulesTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.calrorix.candy.android.AndroidLauncher;
import com.calrorix.candy.phone.Phone;
import com.calrorix.net.center.DefaultGame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a level as a user does: from the map, by swipes, waits and the prop buttons; and every
 * level file built into its board by the game's own init and reStart.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {
	Phone phone;
	DefaultGame game;
	StageGame g;

	@After
	public void stop() {
		phone.stop();
	}

	/**
	 * Sets both shared fields; every test calls it first.
	 */
	void start() throws Exception {
		phone = Phone.start(AndroidLauncher.class);
		game = (DefaultGame) phone.game();
	}

	@Test
	public void levelFromTheMapShowsItsBoardThenSwapsCountMoves() throws Exception {
		start();
		for (int level = 1; level <= 6; level++) {
			// Levels 1 to 5 get three stars and level 6 gets -1, making level 6 the furthest open
			// level.
			game.setPreference("highStar" + level, level < 6 ? 3 : -1);
		}
		game.flushPreferences();
		phone.waitSeconds(2);
		phone.tap(360, 250);
		phone.frames(45);
		phone.tap(225, 445);
		phone.frames(90);
		g = (StageGame) LevelEndTest.screen(phone);
		String shown = phone.look();
		assertTrue(shown, shown.contains("TargetTip"));
		assertTrue(shown.contains("Image image/titlemove.png"));
		assertTrue(shown.contains("DigitActor 20 "));
		assertTrue(shown.contains("DigitActor 9 at 360,565"));
		assertTrue(shown.contains("Image image/framerightup1.png"));
		// Cell 56 is row 7, column 0.
		assertFalse("hidden cells have no pieces", g.allCandys.containsKey("56"));
		assertEquals("brick1", g.allCandys.get("10").first().getUserObject());
		// Input stays off while the target tip is up; settle waits it out, and the tip is gone
		// afterwards.
		assertFalse(g.gameTool.enabled);
		settle(phone, g);
		assertFalse(phone.look().contains("TargetTip"));

		deadBoard(g);
		String left = top(g, 3, 5);
		swipe(phone, 3, 5, 3, 6);
		phone.frames(18);
		assertEquals("a swap with no line swaps back", left, top(g, 3, 5));
		// A swap that makes no line costs no move, so the counter stays at 20 and input comes
		// back.
		assertEquals(20, g.gameData.parameter);
		assertTrue(g.gameTool.enabled);

		// With five moves left, the one matching move drops the counter to 4, the first value
		// under five, which starts the add-moves button's pulse.
		g.gameData.parameter = 5;
		put(g, 3, 0, "candy2");
		put(g, 2, 2, "candy2");
		swapAndMatch(phone, g, 2, 2, 3, 2);
		assertEquals("three of colour 2 score 150 each", 450, g.gameData.score);
		phone.frames(18);
		assertEquals(4, g.gameData.parameter);
		assertTrue("the add button pulses below five", g.addmovesbtn.getActions().size > 0);
		settle(phone, g);

		// g is not fetched again after this switch; the checks below go through the same StageGame
		// on its new board.
		GameData next = new GameData();
		next.level = 8;
		game.setUserData(next);
		game.switchScreen(StageGame.class, game.slideLeftMode);
		phone.frames(36);
		phone.tap(360, 640);
		settle(phone, g);
		deadBoard(g);
		g.gameData.parameter = 5;
		put(g, 3, 0, "candy2");
		put(g, 2, 2, "candy2");
		swapAndMatch(phone, g, 2, 2, 3, 2);
		assertTrue("explosions play after a restart", phone.look().contains("  AnimatedActor"));
		phone.frames(18);
		assertEquals(4, g.gameData.parameter);
		assertTrue("it pulses on the next level too", g.addmovesbtn.getActions().size > 0);
	}

	@Test
	public void timeLevelCountsDownOnceAfterTheTipIsTapped() throws Exception {
		start();
		g = BoardRulesTest.open(phone, 5);
		assertEquals("time", g.gameData.type);
		assertEquals("the tapped tip leaves straight up", 360, g.groupMission.getX(), 1);
		phone.frames(135);
		assertEquals("one second each 2 s", 58, g.gameData.parameter);
		phone.tap(218, 70);
		// On a time level one add tap gives 10, so 58 becomes 68, and the DigitActor shows it at
		// once.
		assertEquals(68, g.gameData.parameter);
		assertTrue(phone.look().contains("DigitActor 68 "));
	}

	@Test
	public void idlePlayerGetsAHintAndADeadBoardIsReshuffled() throws Exception {
		start();
		g = BoardRulesTest.open(phone, 6);
		deadBoard(g);
		assertFalse(g.isCanEliminate());
		// The loop allows up to 300 frames for the reshuffle and ends once input is back and a
		// match exists.
		for (int i = 0; i < 300 && !(g.gameTool.enabled && g.isCanEliminate()); i++) {
			phone.frame();
		}
		assertTrue("reshuffled to a board with a move", g.isCanEliminate());
		// 90,917 is row 0, column 0; after this tap, up to 450 idle frames are allowed for the
		// hint to start on candy1.
		phone.tap(90, 917);
		for (int i = 0; i < 450 && g.candy1.getActions().size == 0; i++) {
			phone.frame();
		}
		phone.frames(3);
		assertTrue("the hint pair wobbles", g.candy1.getActions().size > 0 && g.candy2.getActions().size > 0);
		assertNotEquals(0, g.candy1.getRotation(), 0.01);
	}

	@Test
	public void propsUseAChargeThenStarsThenOpenTheOffer() throws Exception {
		start();
		g = BoardRulesTest.open(phone, 6);
		// 79,70 is the refresh button. Its single charge is used, and both valueR in memory and
		// the saved refreshNum drop to 0.
		phone.tap(79, 70);
		assertEquals(0, game.valueR);
		assertEquals(0, game.getPreference("refreshNum", 9));
		settle(phone, g);

		phone.tap(357, 70);
		assertTrue(g.isBomp9);
		assertEquals(Color.DARK_GRAY, g.refreshbtn.getColor());
		// Cell 35 is row 4, column 3, the tap target at 315,617. Cell 44 is row 5, column 4, a
		// diagonal neighbour inside the 3×3 area, so both pieces must leave the board.
		Image centre = g.allCandys.get("35").peek(), side = g.allCandys.get("44").peek();
		phone.tap(90 + 75 * 3, 917 - 75 * 4);
		phone.frames(8);
		assertFalse(side.hasParent() || centre.hasParent());
		assertEquals(0, game.getPreference("bomp9Num", 9));
		settle(phone, g);

		phone.tap(496, 70);
		assertTrue(g.isBomp);
		phone.tap(90 + 75 * 5, 917 - 75 * 5);
		phone.frames(8);
		assertEquals(0, game.getPreference("bompNum", 9));
		settle(phone, g);

		deadBoard(g);
		phone.tap(635, 70);
		phone.tap(90 + 75 * 5, 917 - 75 * 2);
		// The upgraded top piece at row 2, column 5 has a seven-character name, one more than any
		// candyN.
		assertEquals(7, top(g, 2, 5).length());
		assertEquals(0, game.getPreference("upgradeNum", 9));
		assertEquals(Color.WHITE, g.refreshbtn.getColor());

		phone.tap(218, 70);
		// On a move level one add gives 5, not the 10 of the time level, so 20 becomes 25 and the
		// last charge is used.
		assertEquals(25, g.gameData.parameter);
		assertEquals(0, game.getPreference("addmovesNum", 9));

		// With no charge left, offsetY 200 pays the next add in stars. Moves go from 25 to 30 and
		// starCount is saved as 20, so that add cost 180.
		game.offsetY = 200;
		phone.tap(218, 70);
		assertEquals(30, g.gameData.parameter);
		assertEquals(20, game.getPreference("starCount", 0));
		assertTrue(phone.look().contains("DigitActor 20 at 90,1125"));
		assertFalse(g.groupShop.isVisible());
		phone.tap(79, 70);
		assertTrue("too few stars open the star offer", g.groupShop.isVisible());
		assertEquals(ShopCodes.productCode009, g.groupShop.getGoodsId());
	}

	@Test
	public void everyLevelFileBuildsItsBoard() throws Exception {
		start();
		// Levels run 7, 8, …, 69 and then 1 to 6: n = 62 gives 68 % 69 + 1 = 69, and n = 63 gives
		// 1. Only the first is entered through switchScreen; the other 68 reuse that StageGame
		// through reStart, so reStart must rebuild the whole board from the file.
		for (int n = 0; n < 69; n++) {
			int level = (n + 6) % 69 + 1;
			GameData data = new GameData();
			data.level = level;
			game.setUserData(data);
			if (n == 0) {
				game.switchScreen(StageGame.class, game.slideLeftMode);
				g = (StageGame) LevelEndTest.screen(phone);
			} else {
				g.reStart();
			}
			JSONObject file = new JSONObject(Gdx.files.internal("scene/map" + level + ".txt").readString());
			String at = "level " + level;
			assertEquals(at, file.getString("type"), g.gameData.type);
			assertEquals(at, file.getInt("parameter"), g.gameData.parameter);
			int bricks = 0;
			// There are 72 cells, eight per row: cell i is row i / 8, column i % 8.
			for (int i = 0; i < 72; i++) {
				boolean shown = file.getJSONObject("box").getInt("" + i) > 0;
				assertEquals(at + " cell " + i, shown, g.allBoxs.get(i).isVisible());
				if (!shown) {
					// A hidden cell must have no allCandys entry at all, not an empty one.
					assertFalse(g.allCandys.containsKey("" + i));
					continue;
				}
				JSONArray layers = file.getJSONObject("candy").getJSONArray("" + i);
				Array<Image> cell = g.allCandys.get("" + i);
				assertEquals(at + " cell " + i, layers.length(), cell.size);
				for (int l = 0; l < layers.length(); l++) {
					String name = cell.get(l).getUserObject().toString();
					bricks += name.equals("brick1") ? 1 : 0;
					// A star layer becomes one of candy0 to candy4 that differs from the top
					// pieces to its left and above it. For column 0 or row 0, null is passed
					// instead, and no name equals null, so that check passes.
					if (layers.getString(l).equals("star")) {
						assertTrue(name.matches("candy[0-4]"));
						assertNotEquals(at + " cell " + i, name, i % 8 == 0 ? null : top(g, i / 8, i % 8 - 1));
						assertNotEquals(at + " cell " + i, name, i < 8 ? null : top(g, i / 8 - 1, i % 8));
					} else {
						assertEquals(layers.getString(l), name);
					}
				}
			}
			JSONArray fruit = file.getJSONArray("fruit");
			// A level counts as a fruit level when any of its three fruit targets is positive.
			// Only the other levels are checked against brickTotal, which counts brick1 layers
			// over all cells.
			boolean fruitLevel = fruit.getInt(0) + fruit.getInt(1) + fruit.getInt(2) > 0;
			assertEquals(at, fruitLevel, g.gameData.isFruitLevel);
			if (!fruitLevel) {
				assertEquals(at, bricks, g.gameData.brickTotal);
				continue;
			}
			// For targets 2, 0 and 5 the expected text is "0/2 0/0 0/5 ", because labels() adds a
			// space after each label.
			String targets = "0/" + fruit.getInt(0) + " 0/" + fruit.getInt(1) + " 0/" + fruit.getInt(2) + " ";
			assertEquals(at, targets, labels(g.groupFruit));
			for (Actor tip : g.groupMission.getChildren()) {
				if (tip instanceof CollectPanel) {
					assertEquals("mission tip of " + at, targets, labels((Group) tip));
				}
			}
		}
	}

	/**
	 * Joins the text of a group's direct Label children, each followed by one space, skipping
	 * other actors and subgroups; an empty group gives "".
	 */
	static String labels(Group group) {
		String text = "";
		for (Actor actor : group.getChildren()) {
			text += actor instanceof Label ? ((Label) actor).getText() + " " : "";
		}
		return text;
	}
}
