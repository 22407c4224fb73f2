/*
 * Robolectric tests of how a level ends, plus helpers that BoardRulesTest and GuideTest import.
 * play() launches the app, resets the level's highStar preference, goes from title to map to node
 * as a user does and returns once the board is ready; screen() and get() read private fields by
 * reflection, and until() draws frames against a game-time limit. Cases set GameData fields
 * directly, end the level with a swap or an AutomaticTask, then step through offers and dialogs by
 * tapping actor centres.
 */
package com.calrorix.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.calrorix.candy.android.AndroidLauncher;
import com.calrorix.candy.phone.Phone;
import com.calrorix.net.center.DefaultGame;
import com.metoo.telecom.c;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** End of a level: win (bonus sweep, offer 007, success dialog, Next, close) and loss (time out, offer 006, Retry, close). */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	/** Centres of the level nodes 1..7 on the first map page. */
	static final float[][] NODES = { { 185, 105 }, { 345, 165 }, { 490, 225 }, { 505, 330 }, { 385, 395 },
			{ 225, 445 }, { 185, 545 } };

	/** Starts the game, opens the given level from the map as a user does and waits out the mission tip. */
	static Phone play(int level) throws Exception {
		c.paid = false;
		Phone phone = Phone.start(AndroidLauncher.class);
		until(phone, 20, () -> screen(phone) instanceof StageHead);
		DefaultGame game = (DefaultGame) phone.game();
		// The stored -1 is flushed before the map screen opens.
		game.setPreference("highStar" + level, -1);
		game.flushPreferences();
		// (360, 260) on the title screen leads to the map; the node is tapped only once the map's
		// root has no actions left.
		phone.tap(360, 260);
		until(phone, 5, () -> screen(phone) instanceof StageMap && ((StageMap) screen(phone)).getRoot().getActions().size == 0);
		phone.tap(NODES[level - 1][0], NODES[level - 1][1]);
		// Ready means the board takes input or a guide is up.
		until(phone, 10, () -> screen(phone) instanceof StageGame
				&& (((StageGame) screen(phone)).gameTool.enabled || ((StageGame) screen(phone)).help != null));
		assertEquals(level, ((StageGame) screen(phone)).gameData.level);
		return phone;
	}

	static Object screen(Phone phone) {
		return get(phone.game(), DefaultGame.class, "currentScreen");
	}

	static Object get(Object owner, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Draws frames until done holds, for at most the given seconds of game time (30 frames a
	 * second), however slowly the machine draws them.
	 */
	static void until(Phone phone, double seconds, BooleanSupplier done) {
		// 30 frames per second of game time: 5 seconds allow up to 150 frames, and the assertion
		// after the loop fails on timeout.
		for (int frame = 0; frame < seconds * 30 && !done.getAsBoolean(); frame++) {
			phone.frame();
		}
		assertTrue(done.getAsBoolean());
	}

	static void tap(Phone phone, Actor actor) {
		// The actor's middle, turned into stage coordinates for the tap.
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		phone.tap(centre.x, centre.y);
	}

	/** Swipes the pair of candies that the game's own hint finds. */
	static void swap(Phone phone, StageGame stage) {
		assertTrue(stage.isCanEliminate());
		// Adding 37 moves each point from a piece's lower-left corner toward its middle.
		phone.drag(stage.candy1.getX() + 37, stage.candy1.getY() + 37, stage.candy2.getX() + 37, stage.candy2.getY() + 37);
	}

	/** The goal of the level met: its bricks cleared and its fruit collected. */
	static void meetGoal(StageGame stage) {
		stage.gameData.brickCleared = stage.gameData.brickTotal;
		// The bricks leave the board too, so that no blast counts one past the total.
		for (Array<Image> cell : stage.allCandys.values()) {
			for (int i = cell.size - 1; i >= 0; i--) {
				if ("brick1".equals(cell.get(i).getUserObject())) {
					cell.removeIndex(i).remove();
				}
			}
		}
		if (stage.gameData.isFruitLevel) {
			// A clone, so the collected array is separate from the targets array.
			stage.gameData.fruitsCollected = stage.gameData.fruitTargets.clone();
		}
	}

	static void waitFor(Phone phone, Actor dialog, double seconds) {
		// Attached, visible and with no actions left, so the dialog's entry animation is over.
		until(phone, seconds, () -> dialog.getParent() != null && dialog.isVisible() && dialog.getActions().size == 0);
	}

	@Test
	public void winWithMovesLeftSweepsOffers007ThenShowsSuccessAndClosesToMap() throws Exception {
		Phone phone = play(7);
		StageGame stage = (StageGame) screen(phone);
		DefaultGame game = stage.game;
		int stars = (Integer) game.getPreference("starCount", 0);
		meetGoal(stage);
		// Four moves left: the swap spends one and the bonus sweep must use up the rest.
		stage.gameData.parameter = 4;
		swap(phone, stage);
		waitFor(phone, stage.groupShop, 20);
		assertTrue(stage.gameData.bonusPlayed);
		assertTrue(stage.gameData.parameter <= 0);
		assertEquals(ShopCodes.productCode007, stage.groupShop.getGoodsId());
		tap(phone, stage.groupShop.buyButton);
		waitFor(phone, stage.groupCompleted, 3);
		int earned = stage.starRect.getLevel();
		// Ten per earned star: three stars add 30 to starCount.
		assertEquals(stars + earned * 10, (int) (Integer) game.getPreference("starCount", 0));
		assertEquals(earned, (int) (Integer) game.getPreference("highStar7", -2));
		assertEquals(-1, (int) (Integer) game.getPreference("highStar8", -2));
		assertEquals(stage.gameData.score, (int) (Integer) game.getPreference("highScore_7", 0));
		tap(phone, stage.groupCompleted.closeButton);
		phone.waitSeconds(1);
		// Page 0's nodes count from 0, so node 6 is level 7 and node 7 is level 8.
		Object page = ((Object[]) get(screen(phone), StageMap.class, "groupMaps"))[0];
		LevelNode[] nodes = (LevelNode[]) get(page, WorldMapView.class, "nodes");
		assertEquals(earned, nodes[6].starState);
		assertEquals(-1, nodes[7].starState);
	}

	@Test
	public void specialLeftAfterTheSweepGoesOffThenSuccessAndNextPlays() throws Exception {
		Phone phone = play(6);
		StageGame stage = (StageGame) screen(phone);
		meetGoal(stage);
		// With the sweep marked played and no moves left the end comes at once, yet the striped
		// candy2a at cell 30 must still go off before the dialog.
		stage.gameData.bonusPlayed = true;
		stage.gameData.parameter = 0;
		Image special = stage.allCandys.get("30").peek();
		special.setUserObject("candy2a");
		stage.addAction(Actions.run(new AutomaticTask(stage)));
		waitFor(phone, stage.groupCompleted, 8);
		assertFalse(special.hasParent());
		assertFalse(stage.groupShop.isVisible());
		tap(phone, stage.groupCompleted.nextButton);
		phone.waitSeconds(1);
		assertSame(stage, screen(phone));
		// Next keeps the same stage, now on level 7, with bonusPlayed reset.
		assertEquals(7, stage.gameData.level);
		assertNull(stage.groupCompleted.getParent());
		assertFalse(stage.gameData.bonusPlayed);
	}

	@Test
	public void fruitOfOneKindDoesNotStandInForAnotherKind() throws Exception {
		Phone phone = play(7);
		StageGame stage = (StageGame) screen(phone);
		int[] targets = stage.gameData.fruitTargets;
		// All fruit counted as kind 0 leaves kinds 1 and 2 at zero, so the level is lost and offer
		// 006 shows.
		stage.gameData.fruitsCollected = new int[] { targets[0] + targets[1] + targets[2], 0, 0 };
		stage.gameData.parameter = 0;
		stage.addAction(Actions.run(new AutomaticTask(stage)));
		waitFor(phone, stage.groupShop, 8);
		assertEquals(ShopCodes.productCode006, stage.groupShop.getGoodsId());
	}

	@Test
	public void timeOutShowsFailDialogWithoutOffer() throws Exception {
		Phone phone = play(5);
		StageGame stage = (StageGame) screen(phone);
		// With one second left, the fail dialog comes without a shop offer.
		stage.gameData.parameter = 1;
		waitFor(phone, stage.groupFailed, 5);
		assertFalse(stage.groupShop.isVisible());
	}

	@Test
	public void outOfMovesOffers006ThenFailRetrySpendsHeartAndCloseGoesToMap() throws Exception {
		Phone phone = play(6);
		StageGame stage = (StageGame) screen(phone);
		DefaultGame game = stage.game;
		stage.gameData.parameter = 1;
		swap(phone, stage);
		waitFor(phone, stage.groupShop, 10);
		assertEquals(ShopCodes.productCode006, stage.groupShop.getGoodsId());
		tap(phone, stage.groupShop.buyButton);
		waitFor(phone, stage.groupFailed, 3);
		// The back key here must not pause the game.
		phone.back();
		assertFalse(stage.isStop);
		// game.offsetX holds the hearts, checked against the heartCount preference.
		int hearts = game.offsetX;
		tap(phone, stage.groupFailed.restartButton);
		phone.waitSeconds(0.5);
		assertEquals(hearts - 1, game.offsetX);
		assertEquals(hearts - 1, (int) (Integer) game.getPreference("heartCount", 0));
		assertNull(stage.groupFailed.getParent());
		// Retry restores the counter to 20.
		assertEquals(20, stage.gameData.parameter);

		until(phone, 10, () -> stage.gameTool.enabled);
		// With no hearts, Retry opens offer 012 instead, and buying it leaves the fail dialog
		// attached.
		game.offsetX = 0;
		stage.gameData.parameter = 1;
		swap(phone, stage);
		waitFor(phone, stage.groupShop, 10);
		tap(phone, stage.groupShop.buyButton);
		waitFor(phone, stage.groupFailed, 3);
		tap(phone, stage.groupFailed.restartButton);
		assertTrue(stage.groupShop.isVisible());
		assertEquals(ShopCodes.productCode012, stage.groupShop.getGoodsId());
		tap(phone, stage.groupShop.buyButton);
		assertNotNull(stage.groupFailed.getParent());
		tap(phone, stage.groupFailed.closeButton);
		phone.waitSeconds(1);
		assertTrue(screen(phone) instanceof StageMap);
	}
}
