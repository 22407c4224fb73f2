/*
 * Opens level 6 with LevelEndTest.play and drives its pause dialog by taps and the back key.
 * assertPaused checks three signs of a pause together: isStop, groupStop attached, and input off.
 * The second test relies on offsetX holding the heart count, both for the one-heart cost of a
 * restart and for the offer shown when that count is zero.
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

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.calrorix.candy.phone.Phone;
import com.calrorix.net.center.DefaultGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause dialog of a level: pause button, back key, Continue, Restart, Menu and its toggles. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	static void assertPaused(StageGame stage, boolean paused) {
		assertEquals(paused, stage.isStop);
		assertEquals(paused, stage.groupStop.getParent() != null);
		assertEquals(!paused, stage.gameTool.enabled);
	}

	@Test
	public void pauseButtonAndBackKeyStopTheBoardUntilContinued() throws Exception {
		Phone phone = play(6);
		StageGame stage = (StageGame) screen(phone);
		phone.tap(647, 1155);
		assertPaused(stage, true);
		// A 0.1 s delay action still attached after 0.5 s shows that stage actions do not advance
		// while paused. After Continue it finishes and detaches within 2 s.
		Action tick = Actions.delay(0.1f);
		stage.addAction(tick);
		phone.waitSeconds(0.5);
		assertSame(stage.getRoot(), tick.getActor());
		tap(phone, stage.groupStop.continueButton);
		assertPaused(stage, false);
		until(phone, 2, () -> tick.getActor() == null);

		// One back press opens the dialog and a second closes it, as Continue does.
		phone.back();
		assertPaused(stage, true);
		phone.back();
		assertPaused(stage, false);
	}

	@Test
	public void togglesAreKeptRestartSpendsHeartOrOffers013AndMenuGoesToMap() throws Exception {
		Phone phone = play(6);
		StageGame stage = (StageGame) screen(phone);
		DefaultGame game = stage.game;
		phone.back();
		tap(phone, stage.groupStop.soundCheck);
		tap(phone, stage.groupStop.musicCheck);
		assertFalse(game.isSoundEnabled());
		assertFalse(game.isMusicEnabled());
		assertFalse((Boolean) game.getPreference("isSound", true));
		assertFalse((Boolean) game.getPreference("isMusic", true));

		stage.gameData.parameter = 3;
		stage.gameData.score = 500;
		int hearts = game.offsetX;
		tap(phone, stage.groupStop.restartButton);
		assertEquals(hearts - 1, game.offsetX);
		assertEquals(hearts - 1, (int) (Integer) game.getPreference("heartCount", 0));
		assertFalse(stage.isStop);
		assertNull(stage.groupStop.getParent());
		assertEquals(20, stage.gameData.parameter);
		assertEquals(0, stage.gameData.score);

		until(phone, 10, () -> stage.gameTool.enabled);
		// With zero hearts the restart cannot be paid, so productCode013 opens instead. An unpaid
		// buy leaves the count at 0.
		game.offsetX = 0;
		phone.back();
		// Sound is still off after the restart, so the toggles survive it.
		assertFalse(stage.groupStop.soundCheck.isChecked());
		tap(phone, stage.groupStop.restartButton);
		assertTrue(stage.groupShop.isVisible());
		assertEquals(ShopCodes.productCode013, stage.groupShop.getGoodsId());
		tap(phone, stage.groupShop.buyButton);
		assertEquals(0, game.offsetX);
		tap(phone, stage.groupStop.menuButton);
		phone.waitSeconds(1);
		assertTrue(screen(phone) instanceof StageMap);
	}
}
