/*
 * Robolectric cases for the match rules, run on the real launcher through Phone. start() fills the
 * phone, game and g fields that a case's steps share; each case renames top pieces with put() or
 * adds layers with layer(), swipes at cell centres, then reads score, counters and cell tops back.
 * allCandys keys cells by the string of row * 8 + column, 72 cells in 9 rows of 8, and stop() ends
 * the phone after each case.
 */
package com.calrorix.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calrorix.candy.android.AndroidLauncher;
import com.calrorix.candy.phone.Phone;
import com.calrorix.net.center.DefaultGame;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The board's rules on boards laid out by the test: the level is opened as the map opens it (user
 * data, then switchScreen), the mission tip is tapped away, and every candy on top is set to a
 * pattern with no line and no move ((column + 2 row) mod 5), into which a case puts its pieces.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
	Phone phone;
	DefaultGame game;
	StageGame g;

	@After
	public void stop() {
		phone.stop();
	}

	/** Opens the level as the map does and waits until the player may move. */
	static StageGame open(Phone phone, int level) throws Exception {
		DefaultGame game = (DefaultGame) phone.game();
		GameData data = new GameData();
		data.level = level;
		game.setUserData(data);
		game.switchScreen(StageGame.class, game.slideLeftMode);
		StageGame g = (StageGame) LevelEndTest.screen(phone);
		// Thirty-six frames pass before the tap at the screen centre that takes the mission tip
		// away.
		phone.frames(36);
		phone.tap(360, 640);
		settle(phone, g);
		return g;
	}

	static void settle(Phone phone, StageGame g) {
		// At most 300 frames; the assertion after the loop fails the case if the board never takes
		// input again.
		for (int i = 0; i < 300 && !g.gameTool.enabled; i++) {
			phone.frame();
		}
		assertTrue("board settles", g.gameTool.enabled);
	}

	/** Sets every candy or fruit on top to the pattern with no line and no move. */
	static void deadBoard(StageGame g) {
		for (int i = 0; i < 72; i++) {
			Array<Image> cell = g.allCandys.get("" + i);
			if (cell != null && cell.size > 0 && cell.peek().getUserObject().toString().matches("candy.*|fruit.*")) {
				// Horizontal neighbours differ by 1 and vertical ones by 2, mod 5, so no three in
				// a row or column match; cell 28 (row 3, column 4) gets (4 + 6) % 5, candy0.
				cell.peek().setUserObject("candy" + (i % 8 + 2 * (i / 8)) % 5);
			}
		}
	}

	static Image put(StageGame g, int row, int column, String name) {
		// The cell must exist and hold a piece; only the top piece's user object is renamed.
		Image top = g.allCandys.get("" + (row * 8 + column)).peek();
		top.setUserObject(name);
		return top;
	}

	static String top(StageGame g, int row, int column) {
		Array<Image> cell = g.allCandys.get("" + (row * 8 + column));
		return cell == null || cell.size == 0 ? null : cell.peek().getUserObject().toString();
	}

	static void swipe(Phone phone, int r1, int c1, int r2, int c2) {
		// Cell centres lie 75 apart from (90, 917) at row 0, column 0, rows going down the screen:
		// row 2, column 2 is (240, 767).
		phone.drag(90 + 75 * c1, 917 - 75 * r1, 90 + 75 * c2, 917 - 75 * r2);
	}

	/** Swipes, then draws frames until the swap's pieces have been tested (the score moves). */
	static void swapAndMatch(Phone phone, StageGame g, int r1, int c1, int r2, int c2) {
		int score = g.gameData.score;
		swipe(phone, r1, c1, r2, c2);
		// Stops at the first score change or after 30 frames; nothing is asserted here, so each
		// case checks the outcome itself.
		for (int i = 0; i < 30 && g.gameData.score == score; i++) {
			phone.frame();
		}
	}

	void start(int level) throws Exception {
		phone = Phone.start(AndroidLauncher.class);
		game = (DefaultGame) phone.game();
		g = open(phone, level);
		deadBoard(g);
	}

	@Test
	public void linesScoreFallRefillAndCascade() throws Exception {
		start(6);
		for (int c : new int[] { 0, 1, 3 }) {
			put(g, 3, c, "candy1");
		}
		put(g, 2, 2, "candy1");
		// Moving candy1 from (2, 2) down into (3, 2) completes four in row 3, columns 0 to 3.
		swapAndMatch(phone, g, 2, 2, 3, 2);
		assertEquals("four pieces of colour 1 score 100 each", 400, g.gameData.score);
		assertEquals("candy1b", top(g, 3, 2));
		assertNull(top(g, 3, 0));
		assertEquals("candy" + (4 + 2 * 3) % 5, top(g, 3, 4));
		settle(phone, g);

		deadBoard(g);
		put(g, 4, 2, "candy0");
		put(g, 5, 2, "candy0");
		put(g, 3, 1, "candy0");
		put(g, 2, 2, "candy3");
		put(g, 5, 1, "candy3");
		put(g, 5, 3, "candy3");
		int score = g.gameData.score;
		// Swapping candy0 into (3, 2) clears column 2, rows 3 to 5; the candy3 at (2, 2) falls
		// three rows to (5, 2), between the candy3 at (5, 1) and (5, 3), and clears again.
		swapAndMatch(phone, g, 3, 1, 3, 2);
		settle(phone, g);
		assertTrue("the candy3 falling from row 2 lines up in row 5", g.gameData.score >= score + 150 + 600);
		for (int i = 0; i < 72; i++) {
			// Each visible box must end holding a piece, so the fall and refill left no hole.
			assertTrue("cell " + i + " refilled", !g.allBoxs.get(i).isVisible() || g.allCandys.get("" + i).size > 0);
		}
	}

	@Test
	public void aFallIsReportedWhenALaterHoleStaysBlocked() throws Exception {
		start(6);
		for (int c : new int[] { 4, 5, 6 }) {
			put(g, 6, c, "stone1");
		}
		// Cell 69 (row 8, column 5) loses its top; the stone at 53 stands right over cell 61 above
		// it.
		g.allCandys.get("69").pop().remove();
		int under = g.allCandys.get("61").size - 1;
		Method arrangement = StageGame.class.getDeclaredMethod("arrangement");
		arrangement.setAccessible(true);
		assertTrue("the candy above falls", (Boolean) arrangement.invoke(g));
		assertEquals(1, g.allCandys.get("69").size);
		// Cell 61 ends one piece short: its top moved down into 69 and the stone at 53 did not
		// fall after it.
		assertEquals("nothing passes the stones", under, g.allCandys.get("61").size);
	}

	@Test
	public void lOrTMakesBombAndFiveMakesKing() throws Exception {
		start(6);
		// Row 3, columns 0 to 2, and column 2, rows 3 to 5, meet at (3, 2) once candy1 moves
		// there: an L, which leaves candy1c.
		for (int[] cell : new int[][] { { 3, 0 }, { 3, 1 }, { 4, 2 }, { 5, 2 }, { 2, 2 } }) {
			put(g, cell[0], cell[1], "candy1");
		}
		swapAndMatch(phone, g, 2, 2, 3, 2);
		assertEquals("candy1c", top(g, 3, 2));
		settle(phone, g);
		deadBoard(g);
		for (int c : new int[] { 0, 1, 3, 4 }) {
			put(g, 6, c, "candy0");
		}
		put(g, 5, 2, "candy0");
		// The swap into (6, 2) makes five candy0 in row 6, columns 0 to 4.
		swapAndMatch(phone, g, 5, 2, 6, 2);
		assertEquals("candyking", top(g, 6, 2));
	}

	/**
	 * Takes the pieces before a swap so a case can later check that those same Image objects left
	 * the stage.
	 */
	static Image[] row(StageGame g, int row, int... columns) {
		Image[] pieces = new Image[columns.length];
		for (int i = 0; i < columns.length; i++) {
			pieces[i] = g.allCandys.get("" + (row * 8 + columns[i])).peek();
		}
		return pieces;
	}

	static void assertGone(String what, Image... pieces) {
		for (Image piece : pieces) {
			assertFalse(what + ": " + piece.getName(), piece.hasParent());
		}
	}

	@Test
	public void specialsClearRowSquareAndColour() throws Exception {
		start(6);
		put(g, 3, 0, "candy1");
		put(g, 3, 1, "candy1a");
		put(g, 2, 2, "candy1");
		Image[] rest = row(g, 3, 3, 4, 5, 6, 7);
		swapAndMatch(phone, g, 2, 2, 3, 2);
		assertGone("the striped candy clears its row", rest);
		settle(phone, g);

		deadBoard(g);
		put(g, 5, 3, "candy2");
		put(g, 5, 4, "candy2c");
		put(g, 4, 5, "candy2");
		// The cells of the bomb's 3x3 around (5, 4) that the line in row 5 does not take; (4, 5)
		// is left out because the swap changes its piece.
		Image[] square = { row(g, 4, 3)[0], row(g, 4, 4)[0], row(g, 6, 3)[0], row(g, 6, 4)[0], row(g, 6, 5)[0] };
		swapAndMatch(phone, g, 4, 5, 5, 5);
		phone.frames(8);
		assertGone("the bomb clears its 3x3", square);
		settle(phone, g);

		deadBoard(g);
		put(g, 0, 0, "candyking");
		// By the pattern (0, 1) holds candy1, and every top of that name, that one included, is
		// gathered.
		String colour = top(g, 0, 1);
		Array<Image> same = new Array<Image>();
		for (int i = 0; i < 72; i++) {
			Array<Image> cell = g.allCandys.get("" + i);
			if (cell != null && cell.size > 0 && colour.equals(cell.peek().getUserObject())) {
				same.add(cell.peek());
			}
		}
		swipe(phone, 0, 0, 0, 1);
		phone.frames(24);
		assertGone("the king clears its partner's colour", same.toArray(Image.class));
	}

	@Test
	public void locksBricksStoneAndIceTakeTheirHits() throws Exception {
		start(6);
		put(g, 3, 0, "candy1");
		put(g, 3, 1, "candy1");
		put(g, 2, 2, "candy1");
		// A lock on top of (3, 1) and a brick under (3, 0); both cells still join the line in row
		// 3.
		layer(g, 3, 1, "lock", false);
		layer(g, 3, 0, "brick1", true);
		put(g, 4, 0, "stone1");
		put(g, 2, 1, "ice1");
		int bricks = g.gameData.brickCleared;
		swipe(phone, 2, 1, 2, 2);
		phone.frames(12);
		assertEquals("ice1", top(g, 2, 1));
		assertEquals("ice does not swap", "candy1", top(g, 2, 2));
		swapAndMatch(phone, g, 2, 2, 3, 2);
		assertNull("the lock and its candy go", top(g, 3, 1));
		assertEquals(bricks + 1, g.gameData.brickCleared);
		// Stone and ice beside the line each go from level 1 to 2 and stay on the board.
		assertEquals("stone2", top(g, 4, 0));
		assertEquals("ice2", top(g, 2, 1));
	}

	/** Adds a piece to a cell, on top or at the bottom of its stack. */
	static void layer(StageGame g, int row, int column, String name, boolean under) {
		Image piece = g.game.createPngImage(name);
		piece.setUserObject(name);
		piece.setName("" + (row * 8 + column));
		g.addActor(piece);
		Array<Image> cell = g.allCandys.get(piece.getName());
		// Index 0 puts the piece under the cell's stack, cell.size on top of it.
		cell.insert(under ? 0 : cell.size, piece);
	}

	@Test
	public void fruitReachingTheBottomIsCollected() throws Exception {
		start(7);
		g.gameData.fruitTargets[0] = 5;
		put(g, 7, 1, "candy3");
		put(g, 7, 2, "candy3");
		put(g, 8, 3, "candy3");
		put(g, 7, 3, "fruit1");
		int onBoard = g.gameData.fruitsOnBoard;
		// The swap puts candy3 at (7, 3) for a line in row 7 and moves fruit1 down into row 8, the
		// bottom row.
		swapAndMatch(phone, g, 7, 3, 8, 3);
		assertEquals(1, g.gameData.fruitsCollected[1]);
		assertEquals(onBoard - 1, g.gameData.fruitsOnBoard);
		assertTrue(phone.look().contains("Label \"1/1\""));
		settle(phone, g);

		deadBoard(g);
		put(g, 8, 1, "candy3");
		put(g, 8, 2, "candy3");
		put(g, 8, 4, "candy3");
		put(g, 7, 3, "stone1");
		put(g, 7, 2, "fruit0");
		swapAndMatch(phone, g, 8, 4, 8, 3);
		phone.frames(45);
		assertEquals("a fruit sliding past a stone to the bottom", 1, g.gameData.fruitsCollected[0]);
		assertEquals("the stone stays", "stone2", top(g, 7, 3));
		settle(phone, g);

		deadBoard(g);
		put(g, 8, 4, "candy2");
		put(g, 8, 7, "candy2");
		put(g, 7, 5, "fruit0");
		// By the pattern (8, 6) holds candy2, (6 + 16) % 5 = 2, so candy2 moved into (8, 5) clears
		// columns 5 to 7 under the fruit0 at (7, 5).
		swapAndMatch(phone, g, 8, 4, 8, 5);
		phone.frames(36);
		assertEquals("a fruit falling to the bottom", 2, g.gameData.fruitsCollected[0]);
	}
}
