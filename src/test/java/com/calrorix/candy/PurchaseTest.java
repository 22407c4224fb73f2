/*
 * Reaches each offer as a user would, on the title, map, mall and level screens. It checks what a
 * buy grants through saved preferences, DigitActor values on screen and the lines in the Charge
 * log. With c.paid false a buy is expected to log a results: line and grant nothing; buyPaid sets
 * c.paid true so the tap ends in a toast and grants. A test's preferences are written before the
 * launcher starts, so the game reads them on start-up.
 */
package com.calrorix.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrorix.candy.android.AndroidLauncher;
import com.calrorix.candy.phone.Phone;
import com.calrorix.net.center.DefaultGame;
import com.calrorix.net.center.DigitActor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each way to buy, tapped as a user does, through ChargeManager and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private Phone phone;
	private DefaultGame game;

	@After
	public void unpay() {
		// c.paid is static and outlives the test, so it is cleared after each test in case one
		// fails while it is set.
		com.metoo.telecom.c.paid = false;
	}

	/** Starts the game with these preferences (key, value pairs) and goes on to the map. */
	private StageMap map(Object... prefs) throws Exception {
		// Keys and values alternate. Each value must be an Integer, and an odd count throws before
		// the game starts.
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.calrorix.candy", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < prefs.length; i += 2) {
			editor.putInt((String) prefs[i], (Integer) prefs[i + 1]);
		}
		editor.commit();
		phone = Phone.start(AndroidLauncher.class);
		game = (DefaultGame) phone.game();
		phone.waitSeconds(1);
		// 360,250 is the title's play button; the 0.7 s wait lets the map come in before its
		// screen is returned.
		phone.tap(360, 250);
		phone.waitSeconds(0.7);
		return (StageMap) LevelEndTest.screen(phone);
	}

	private void waitFor(BooleanSupplier done) {
		// Waits at most 300 frames; the final assertion fails the test if the condition is still
		// false.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			phone.frame();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The offer's title and content pictures on screen. */
	private void assertOffer(PayDialog dialog, String number) {
		assertTrue(dialog.isVisible());
		String screen = phone.look();
		// Offers are told apart by picture number, which need not match the goods id: the heart
		// refill shows pictures 4.
		assertTrue(screen, screen.contains("image/pay/buytitle_" + number + ".png"));
		assertTrue(screen, screen.contains("image/pay/buycontent_" + number + ".png"));
	}

	/** What the billing SDK answered last, as PayResultHandler logged it; null if nothing. */
	private static String answer() {
		// Searches from the newest entry backwards, so after several buys it returns the last
		// one's line.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Charge");
		for (int i = logs.size() - 1; i >= 0; i--) {
			if (logs.get(i).msg.startsWith("results:")) {
				return logs.get(i).msg;
			}
		}
		return null;
	}

	private static int shown(DigitActor digits) throws Exception {
		// The value field is private, so it is read by reflection; this gives the number on
		// screen, not the saved preference.
		Field field = DigitActor.class.getDeclaredField("value");
		field.setAccessible(true);
		return (Integer) field.get(digits);
	}

	private int pref(String key) {
		// -99 means never saved; the title test uses it to show that starCount was not written at
		// all.
		return (Integer) game.getPreference(key, -99);
	}

	/** Buys the offer on screen paid, and waits for the purchase toast. */
	private void buyPaid(PayDialog dialog) {
		// The toast count taken before the tap lets waitFor detect the new toast. c.paid is reset
		// before the checks so a failed assertion does not leave it set.
		int toasts = ShadowToast.shownToastCount();
		com.metoo.telecom.c.paid = true;
		LevelEndTest.tap(phone, dialog.buyButton);
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		com.metoo.telecom.c.paid = false;
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isVisible());
	}

	@Test
	public void titleOfferBuysThroughTheBillingSdk() throws Exception {
		phone = Phone.start(AndroidLauncher.class);
		game = (DefaultGame) phone.game();
		phone.waitSeconds(1);
		StageHead head = (StageHead) LevelEndTest.screen(phone);
		// nothing on the title screen opens its offer: opened as its own doShop does
		Method doShop = StageHead.class.getDeclaredMethod("doShop", String.class);
		doShop.setAccessible(true);
		doShop.invoke(head, ShopCodes.bundleHeartStar);
		assertOffer(head.groupShop, "2");
		LevelEndTest.tap(phone, head.groupShop.closeButton);
		assertFalse(head.groupShop.isVisible());
		// Closing the offer logs no results line.
		assertNull(answer());

		doShop.invoke(head, ShopCodes.bundleHeartStar);
		LevelEndTest.tap(phone, head.groupShop.buyButton);
		waitFor(() -> answer() != null);
		// With c.paid false the buy logs status=1, closes the offer and grants nothing.
		assertTrue(answer(), answer().contains("goods_id=002") && answer().contains("status=1"));
		assertFalse(head.groupShop.isVisible());

		doShop.invoke(head, ShopCodes.bundleHeartStar);
		buyPaid(head.groupShop);
		// the title's payCallBack grants nothing
		assertEquals(-99, pref("starCount"));
		assertEquals(StageHead.class, LevelEndTest.screen(phone).getClass());
	}

	@Test
	public void mapGiftsGrantWhatTheirOfferSays() throws Exception {
		StageMap map = map("starCount", 20);
		phone.tap(600, 935); // newGift: 002
		assertOffer(map.groupShop, "2");
		LevelEndTest.tap(phone, map.groupShop.closeButton);
		assertFalse(map.groupShop.isVisible());
		assertNull(answer());

		phone.tap(600, 935);
		LevelEndTest.tap(phone, map.groupShop.buyButton);
		waitFor(() -> answer() != null);
		assertTrue(answer(), answer().contains("goods_id=002") && answer().contains("status=1"));
		// offsetX holds the heart count in memory; the unpaid buy leaves it at 3 and stars at 20.
		assertEquals(3, game.offsetX);
		assertEquals(20, pref("starCount"));

		phone.tap(600, 935);
		buyPaid(map.groupShop);
		// Paid, the new gift adds 10 hearts (3 → 13) and 480 stars (20 → 500), both shown and
		// saved.
		assertEquals(13, shown(map.heartLabel));
		assertEquals(13, pref("heartCount"));
		assertEquals(500, pref("starCount"));

		phone.tap(55, 1045); // bigGift: 004
		assertOffer(map.groupShop, "4");
		buyPaid(map.groupShop);
		// The big gift adds 10 more hearts (13 → 23) and sets both props to 11.
		assertEquals(23, pref("heartCount"));
		assertEquals(11, pref("bompNum"));
		assertEquals(11, pref("upgradeNum"));

		phone.tap(600, 1080); // thankGift: 003, then a level starts
		assertOffer(map.groupShop, "3");
		buyPaid(map.groupShop);
		// The thank gift adds 1800 stars (500 → 2300) and then starts a level, which the wait
		// detects as user data plus a StageGame.
		assertEquals(2300, pref("starCount"));
		assertEquals(19, pref("refreshNum"));
		waitFor(() -> game.getUserData() != null && screenIs(StageGame.class));
	}

	private boolean screenIs(Class<?> type) {
		return type.isInstance(LevelEndTest.screen(phone));
	}

	@Test
	public void noHeartOpensHeartRefill() throws Exception {
		StageMap map = map("heartCount", 0);
		// With no heart, tapping level 1 opens the heart refill instead of the level.
		phone.tap(185, 105); // level 1
		assertOffer(map.groupShop, "4");
		assertEquals(ShopCodes.heartRefill, map.groupShop.getGoodsId());
		LevelEndTest.tap(phone, map.groupShop.closeButton);
		assertFalse(map.groupShop.isVisible());

		phone.tap(185, 105);
		buyPaid(map.groupShop);
		// The refill gives 10 hearts from 0 and leaves the player on the map.
		assertEquals(10, shown(map.heartLabel));
		assertEquals(10, pref("heartCount"));
		assertEquals(11, pref("addmovesNum"));
		assertTrue(screenIs(StageMap.class));
	}

	@Test
	public void lockedLevelIsUnlockedAndPlayed() throws Exception {
		StageMap map = map();
		phone.tap(345, 165); // level 2, locked
		assertOffer(map.groupShop, "8");
		LevelEndTest.tap(phone, map.groupShop.closeButton);
		// Closing the offer saves nothing, so reading highStar2 still yields -2.
		assertEquals(-2, (int) (Integer) game.getPreference("highStar2", -2));

		phone.tap(345, 165);
		buyPaid(map.groupShop);
		// Paid, level 2 becomes open (-1) and is entered at once; heartCount 8 is what remains
		// after that entry.
		assertEquals(-1, pref("highStar2"));
		assertEquals(8, pref("heartCount"));
		waitFor(() -> screenIs(StageGame.class));
		assertEquals(2, ((GameData) game.getUserData()).level);
	}

	@Test
	public void mallBuysItsFiveProducts() throws Exception {
		StageMap map = map("starCount", 0);
		phone.tap(640, 800); // shop button
		assertTrue(phone.look().contains("image/shop.png"));
		// Item "0" bought with c.paid false logs goods 014 and grants no stars.
		LevelEndTest.tap(phone, map.groupMall.findActor("0"));
		waitFor(() -> answer() != null);
		assertTrue(answer(), answer().contains("goods_id=014") && answer().contains("status=1"));
		assertEquals(0, pref("starCount"));

		// These are running totals after items 0 to 4. Stars rise by 780, 1440 and 3000, and items
		// 3 and 4 add none; hearts stay at 3 until item 3 adds 5 and item 4 adds 10. c.paid stays
		// true through the whole loop.
		int[] stars = { 780, 2220, 5220, 5220, 5220 };
		int[] hearts = { 3, 3, 3, 8, 18 };
		for (int i = 0; i < 5; i++) {
			int toasts = ShadowToast.shownToastCount();
			com.metoo.telecom.c.paid = true;
			LevelEndTest.tap(phone, map.groupMall.findActor("" + i));
			waitFor(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals(stars[i], pref("starCount"));
			assertEquals(hearts[i], shown(map.heartLabel));
		}
		assertEquals(18, pref("heartCount"));
		assertEquals(6, pref("bomp9Num"));
		LevelEndTest.tap(phone, map.groupMall.closeButton);
		assertFalse(map.groupMall.isVisible());

		// The heart bar and the star bar both open the same mall.
		phone.tap(100, 1210); // heart bar
		assertTrue(map.groupMall.isVisible());
		LevelEndTest.tap(phone, map.groupMall.closeButton);
		phone.tap(540, 1190); // star bar
		assertTrue(map.groupMall.isVisible());
	}

	@Test
	public void levelOffersDeclineBuyAndReplay() throws Exception {
		// Level 4 is open and entering it takes the one heart; the 100 stars are the base for the
		// later star check.
		map("highStar2", 3, "highStar3", 3, "highStar4", -1, "heartCount", 1, "starCount", 100);
		phone.tap(540, 290); // level 4
		waitFor(() -> screenIs(StageGame.class));
		StageGame level = (StageGame) LevelEndTest.screen(phone);
		// Level 4 shows offer 5 by itself once its screen is up.
		waitFor(() -> level.groupShop.isVisible());
		assertOffer(level.groupShop, "5");
		LevelEndTest.tap(phone, level.groupShop.closeButton);
		assertFalse(level.groupShop.isVisible());
		assertNull(answer());
		assertEquals(100, pref("starCount"));

		// out of moves: offer 006, unpaid, then the fail dialog
		level.gameData.parameter = 0;
		// automatic() is called directly with zero moves left, which brings up the out-of-moves
		// offer.
		level.automatic();
		waitFor(() -> level.groupShop.isVisible());
		assertOffer(level.groupShop, "6");
		LevelEndTest.tap(phone, level.groupShop.buyButton);
		waitFor(() -> level.groupFailed.getParent() != null);
		assertTrue(answer(), answer().contains("goods_id=006") && answer().contains("status=1"));
		// heartCount is 0 because the one heart was spent on entering the level.
		assertEquals(0, pref("heartCount"));

		// retry with no heart: offer 012, paid, and the level is played again
		phone.waitSeconds(0.8);
		// The 0.8 s wait gives the fail dialog time before its restart button is tapped.
		LevelEndTest.tap(phone, level.groupFailed.restartButton);
		assertOffer(level.groupShop, "4");
		buyPaid(level.groupShop);
		assertNull(level.groupFailed.getParent());
		assertTrue(level.gameData.parameter > 0);
		// The count is 10, not 9: the refill sets 10 hearts and the replay that follows takes
		// none.
		assertEquals(10, pref("heartCount"));
		assertEquals(11, shown(level.refreshLabel));
		assertEquals(11, pref("refreshNum"));

		// the replay offers 005 again: paid, it adds stars and props
		waitFor(() -> level.groupShop.isVisible());
		assertOffer(level.groupShop, "5");
		buyPaid(level.groupShop);
		// The repeated offer adds 1500 stars (100 → 1600), shown on the level screen as well as
		// saved.
		assertEquals(1600, pref("starCount"));
		assertEquals(1600, shown(level.starNumber));
		assertEquals(19, shown(level.bompLabel));
		assertEquals(19, pref("bompNum"));
	}
}
