/*
 * Starts the launcher with chosen int preferences and checks the title screen, the level map and
 * start-up reporting through taps, the back key and activity lifecycle calls. Private fields such
 * as currentScreen and bgMusic on the game, and value on DigitActor, are read by reflection
 * through get(). Several checks read static fields in the com.dataeye.c and com.metoo.telecom
 * classes, which outlive a single test. For that reason, startUpRegistersAndReportsTheLifecycle
 * resets them before starting the game.
 */
package com.calrorix.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calrorix.candy.android.AndroidLauncher;
import com.calrorix.candy.phone.Phone;
import com.calrorix.candy.phone.RegisterServer;
import com.calrorix.net.center.DefaultGame;
import com.calrorix.net.center.DigitActor;
import com.dataeye.c.g;
import com.dataeye.c.i;
import com.dataeye.c.y;
import com.dataeye.c.z;
import com.metoo.telecom.c;

import java.lang.reflect.Field;
import java.net.BindException;
import java.security.Permission;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The title screen, the world map and the start-up, driven through the launcher as a user does. */
@RunWith(RobolectricTestRunner.class)
public class TitleAndMapTest {
	private Phone phone;
	private DefaultGame game;

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Starts the game on the title screen, with these ints saved first (key, value pairs). */
	private StageHead title(Object... saved) throws Exception {
		SharedPreferences.Editor editor = prefs("com.calrorix.candy").edit();
		for (int n = 0; n < saved.length; n += 2) {
			editor.putInt((String) saved[n], (Integer) saved[n + 1]);
		}
		editor.commit();
		phone = Phone.start(AndroidLauncher.class);
		game = (DefaultGame) phone.game();
		// The title is the first screen after start-up, so currentScreen is cast straight to
		// StageHead.
		return (StageHead) get(game, "currentScreen");
	}

	/** Starts the game and taps Play; the map is in place. */
	private StageMap map(Object... saved) throws Exception {
		title(saved);
		phone.tap(360, 260);
		waitFor(() -> get(game, "currentScreen") instanceof StageMap);
		StageMap map = (StageMap) get(game, "currentScreen");
		// The map slides in; its root x reaching 0 marks the end of the slide.
		waitFor(() -> map.getRoot().getX() == 0); // slid in
		return map;
	}

	private static Object get(Object owner, String name) {
		try {
			// Walks from the object's class up through its superclasses and returns the first
			// declared field with that name, so private fields of a superclass are found.
			// Reflection errors become an AssertionError.
			for (Class<?> type = owner.getClass();; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (field.getName().equals(name)) {
						field.setAccessible(true);
						return field.get(owner);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static int shown(Object digits) {
		// The DigitActor cast makes a wrong object fail at once instead of reading another class's
		// value field.
		return (Integer) get((DigitActor) digits, "value");
	}

	private boolean musicPlays() {
		Music music = (Music) get(game, "bgMusic");
		// A missing music object counts as not playing.
		return music != null && music.isPlaying();
	}

	private void waitFor(BooleanSupplier done) {
		for (int n = 0; n < 300 && !done.getAsBoolean(); n++) {
			phone.frame();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The map's level nodes by level number. */
	private static TreeMap<Integer, LevelNode> nodes(Group group, TreeMap<Integer, LevelNode> found) {
		// Searches depth-first through nested groups and keys nodes by levelNumber, so a repeated
		// number keeps the node found last. The TreeMap keeps level order for lastKey.
		for (Actor actor : group.getChildren()) {
			if (actor instanceof LevelNode) {
				found.put(((LevelNode) actor).levelNumber, (LevelNode) actor);
			} else if (actor instanceof Group) {
				nodes((Group) actor, found);
			}
		}
		return found;
	}

	@Test
	public void titleTogglesAreKeptAndButtonsReachTheirTargets() throws Exception {
		StageHead head = title();
		assertTrue(musicPlays());
		// Sound and music are switched off; the about and more-games taps then leave only onPause
		// and onDestroy in c.hooks.
		phone.tap(655, 1155); // sound
		phone.tap(655, 1055); // music
		assertFalse(musicPlays());
		c.hooks.clear();
		phone.tap(590, 90); // about
		phone.tap(130, 90); // more games
		assertEquals(Arrays.asList("onPause", "onDestroy"), c.hooks);
		phone.stop();

		// A fresh start reads the saved toggles, with both boxes unchecked and no music. Turning
		// music back on saves isMusic true at once.
		head = title();
		assertFalse(head.sound.isChecked());
		assertFalse(head.music.isChecked());
		assertFalse(game.isSoundEnabled());
		assertFalse(musicPlays());
		phone.tap(655, 1055);
		assertTrue(prefs("com.calrorix.candy").getBoolean("isMusic", false));
		assertTrue(musicPlays());

		phone.tap(360, 260); // play
		waitFor(() -> get(game, "currentScreen") instanceof StageMap);
	}

	@Test
	public void backOnTitleHandsTheExitToTheBillingSdk() throws Exception {
		title();
		int[] exit = { -1 };
		SecurityManager before = System.getSecurityManager();
		// Permits every check except exit, where it records the status and throws, so System.exit
		// cannot end the test JVM; the previous manager is restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			phone.back();
			fail("the game went on");
		} catch (SecurityException e) {
			// Back on the title must reach System.exit(0) and leave the activity finishing.
			assertEquals(0, exit[0]);
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void mapShowsSavedProgressOnTheFurthestPage() throws Exception {
		// Level 15 is the furthest open level (-1); level 16 has no value and shows -2, locked.
		StageMap map = map("highStar1", 3, "highStar2", 1, "highStar3", 0, "highStar4", 2, "highStar5", 2, "highStar6", 2,
				"highStar7", 2, "highStar8", 2, "highStar9", 2, "highStar10", 2, "highStar11", 2, "highStar12", 2,
				"highStar13", 2, "highStar14", 2, "highStar15", -1, "minStartedLevel", 15, "heartCount", 4,
				"starCount", 250);
		TreeMap<Integer, LevelNode> nodes = nodes(map.getRoot(), new TreeMap<>());
		assertEquals(69, nodes.size());
		assertEquals(69, (int) nodes.lastKey());
		assertEquals(3, nodes.get(1).starState);
		assertEquals(1, nodes.get(2).starState);
		assertEquals(0, nodes.get(3).starState);
		assertEquals(-1, nodes.get(15).starState);
		assertEquals(-2, nodes.get(16).starState);
		for (LevelNode node : nodes.values()) {
			// Only the open level pulses: node 15 has one action and every other node has none.
			assertEquals("pulse on " + node.levelNumber, node.levelNumber == 15 ? 1 : 0, node.getActions().size);
		}
		float y15 = nodes.get(15).localToStageCoordinates(new Vector2()).y;
		float y1 = nodes.get(1).localToStageCoordinates(new Vector2()).y;
		// The view starts on the page of level 15: its node lies within the 1280-pixel-high stage
		// while level 1 lies below it.
		assertTrue(y15 + " " + y1, y15 > 0 && y15 < 1280 && y1 < 0);
		assertEquals(4, shown(map.heartLabel));
		assertEquals(250, shown(get(map, "starLabel")));

		phone.back();
		waitFor(() -> get(game, "currentScreen") instanceof StageHead);
	}

	@Test
	public void mapShownAgainKeepsTheSectionOfItsLastLevel() throws Exception {
		Object[] saved = new Object[56];
		// There are 28 pairs: levels 1 to 27 get 2 stars, and n = 27 sets level 28 to -1, the open
		// level.
		for (int n = 0; n < 28; n++) {
			saved[2 * n] = "highStar" + (n + 1);
			saved[2 * n + 1] = n == 27 ? -1 : 2;
		}
		map(saved);
		phone.back();
		waitFor(() -> get(game, "currentScreen") instanceof StageHead
				&& ((StageHead) get(game, "currentScreen")).getRoot().getX() == 0);
		phone.tap(360, 260);
		waitFor(() -> get(game, "currentScreen") instanceof StageMap);
		// After leaving for the title and coming back, mapIndex is 1, the section of level 28, not
		// the first section.
		assertEquals(1, ((GameData) game.getUserData()).mapIndex);
	}

	@Test
	public void heartTimerCountsDownAddsAHeartAndIsKept() throws Exception {
		StageMap map = map();
		// The heart timer counts down from 900 seconds; after one tick it is 899, shown as 14 and
		// 59.
		waitFor(() -> map.heartSecond == 899);
		assertEquals(14, shown(map.timeMin));
		assertEquals(59, shown(map.timeSec));
		// Setting 1 lets one tick roll the timer back to 900 and add a heart, 3 → 4, shown as
		// 15:00.
		map.heartSecond = 1;
		waitFor(() -> map.heartSecond == 900);
		assertEquals(4, shown(map.heartLabel));
		assertEquals(15, shown(map.timeMin));
		assertEquals(0, shown(map.timeSec));
		waitFor(() -> map.heartSecond == 898);
		// Stopped with 898 seconds left.
		phone.stop();

		StageMap again = map();
		// After a restart the timer resumes near where it stopped, anywhere from 891 to 898 to
		// allow a few ticks, and the added heart has been saved.
		assertTrue(String.valueOf(again.heartSecond), again.heartSecond <= 898 && again.heartSecond > 890);
		assertEquals(4, shown(again.heartLabel));
	}

	@Test
	public void openNodeSpendsAHeartLockedNodeOffersTheUnlock() throws Exception {
		StageMap map = map("heartCount", 1);
		TreeMap<Integer, LevelNode> nodes = nodes(map.getRoot(), new TreeMap<>());
		// Level 2 has no saved stars and is locked, so tapping it offers bundleHeartRefresh and
		// sets the static payExtra to 2.
		LevelEndTest.tap(phone, nodes.get(2));
		assertTrue(map.groupShop.isVisible());
		assertEquals(ShopCodes.bundleHeartRefresh, map.groupShop.getGoodsId());
		assertEquals(2, ShopCodes.payExtra);
		LevelEndTest.tap(phone, map.groupShop.closeButton);

		LevelEndTest.tap(phone, nodes.get(1));
		// Node 1 is open and takes the only heart, which is shown and saved at once.
		assertEquals(0, shown(map.heartLabel));
		assertEquals(0, prefs("com.calrorix.candy").getInt("heartCount", -1));
		waitFor(() -> get(game, "currentScreen") instanceof StageGame);
		assertEquals(1, ((GameData) game.getUserData()).level);
	}

	@Test
	public void startUpRegistersAndReportsTheLifecycle() throws Exception {
		try {
			RegisterServer.start();
		} catch (BindException e) {
			// another JVM's stand-in holds the port and answers alike
		}
		// These statics keep their values from earlier tests in the same JVM, so they are set to a
		// known start before title().
		i.c = false;
		i.k = 0;
		i.q = 0;
		z.a = true;
		i.sessionStarts = i.sessionEnds = g.runs = 0;
		y.calls.clear();
		z.warnings.clear();
		c.hooks.clear();
		title();
		assertEquals(1, i.k);
		assertEquals(90000L, i.q);
		assertFalse(z.a);
		assertEquals(Arrays.asList("DCAgent_setDebugMode", "DCAgent_setReportMode", "DCAgent_setUploadInterval",
				"DCAgent_onResume"), y.calls);
		assertEquals(1, i.sessionStarts);
		assertEquals(1, g.runs);
		// The saved registration flag is awaited frame by frame rather than checked at once.
		waitFor(() -> prefs("user_register_info").getInt("isRegister", -1) == 1);

		// The private ActivityController lets the test pause and resume the activity directly.
		ActivityController<?> android = (ActivityController<?>) get(phone, "controller");
		android.pause();
		// Index 4 follows the four calls made at start-up.
		assertEquals("DCAgent_onPause", y.calls.get(4));
		assertEquals(1, i.sessionEnds);
		assertEquals(1, com.dataeye.c.a.m_2.pauses);
		android.resume();
		assertEquals(2, i.sessionStarts);
		// c.hooks gets onStart and onResume on start-up, then onStart again on resume.
		assertEquals(Arrays.asList("onStart", "onResume", "onStart"), c.hooks);
		phone.stop();

		// started again in the same process: DataEye is set up already and refuses the settings
		y.calls.clear();
		// A second title() in the same JVM, without resetting the statics, gives three warnings
		// and only the onResume call.
		title();
		assertEquals(3, z.warnings.size());
		assertEquals(Arrays.asList("DCAgent_onResume"), y.calls);
	}
}
