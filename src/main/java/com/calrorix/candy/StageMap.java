package com.calrorix.candy;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.calrorix.net.center.BaseStage;
import com.calrorix.net.center.DefaultGame;
import com.calrorix.net.center.DigitActor;
import com.badlogic.gdx.utils.Align;

/**
 * World map screen where players select level nodes.
 * Contains a vertically scrollable world map, heart/star counters with
 * a heart countdown, and a shop dialog for in-game purchases.
 */
public class StageMap extends BaseStage {

	/**
	 * Payment callback for the world map screen.
	 */
    PayResultCallback payResultCallBack;
	/** Display label for the player's current heart count (HUD) */
    DigitActor heartLabel;
	/** Display label for the player's current star count (HUD) */
    private DigitActor starLabel;
	/** Total number of world map views (pages/sections) */
	public static int MAPCOUNT = 5;
	/** Minutes of the heart countdown */
	DigitActor timeMin;
	/** Seconds of the heart countdown */
	DigitActor timeSec;

	/** Default number of hearts at game start */
    static int DefaultHeartNum = 3;
	/** Clock icon shown beside the heart countdown */
    private Image clock;

	/**
	 * Mall dialog for buying in-app items.
	 */
	ShopDialog groupMall;
	/** Purchase dialog for shop/buy actions */
	PayDialog groupShop;
	/** Seconds shown on the heart countdown */
    int heartSecond;

	/** Array of world map sections arranged vertically */
    private WorldMapView[] groupMaps;

	/** Scrollable viewport for the vertical world map list */
	private ScrollPane pane;
	/**
	 * Holds one map section per row and is laid out inside pane.
	 */
	private Table table;

	/**
	 * Constructs the StageMap screen for the given game.
	 *
	 * @param game the parent game instance
	 */
	public StageMap(DefaultGame game) {
		super(game);
	}

	@Override
    public void back() {
		game.playSound("button_down");
		// Plays the click sound, then slides back to the title screen.
		game.switchScreen(StageHead.class, game.slideRightMode);
    }
	/**
	 * Changes the heart count by the given amount and flies a heart icon to the given spot;
	 * opens the shop when there are not enough hearts.
	 */
	public void changeHeart(final int dy, final float x, final float y, final IntCallback com,
			final Object obj) {
		// game.offsetX is the heart count. A change is allowed only if it does not push the count
		// below zero. With 3 hearts, dy = -3 passes and dy = -4 opens the shop.
		if (game.offsetX >= -dy) {
			game.offsetX += dy;
			heartLabel.setValue(game.offsetX);
			heartLabel.setPosition(175, game.screenHeight - 60, Align.center);
			// The count is flushed right away, so it is stored before the animation starts.
			game.setPreference("heartCount", game.offsetX);
	        game.flushPreferences();
			final Image image = game.createPngImage("Life");
			image.setPosition(10, game.screenHeight - 100);
			addActor(image);
			// Maps the flight target from the scrolled table into stage space. Example with
			// screenHeight 1000 and scrollY 1500: li = 5 - 1 - 1 = 3 and lm = (8000 - 1500) % 1000
			// = 500.
			float offy = pane.getScrollY();
			int li = MAPCOUNT - (int)offy / game.screenHeight - 1;
			float lm = ((game.screenHeight * 8) - offy) % game.screenHeight;

			float ly;
			// obj must be an Integer section index. Unboxing a null here throws, and any other
			// type fails the cast.
			if (li > (Integer)obj || lm == 0) {
				ly = y - lm;
			} else {
				ly = game.screenHeight + y - lm;
			}

			// Scale and move run in parallel over 0.4 s. The 0.5 s delay below lets both finish
			// before the image is hidden and the callback runs.
			image.addAction(Actions.scaleTo(0.4f, 0.4f, 0.4f));
			image.addAction(Actions.moveTo(x, ly, 0.4f));
			RunnableAction r = Actions.run(new HideImageAndNotify(this, image, com, obj));
			addAction(Actions.sequence(Actions.delay(0.5f), r));
		} else {
			// The callback receives 0 when the change is refused, and this happens before the shop
			// opens.
			com.accept(0);
			doShop(ShopCodes.heartRefill);
		}
	}
	/**
	 * Changes the star count by the given amount and flies a star icon to the given spot;
	 * opens the shop when there are not enough stars.
	 */
	public void changeStar(final int dy, final float x, final float y, final IntCallback com,
			final Object obj) {
	    // The star count is reread from storage before the check. changeHeart instead uses the
	    // in-memory heart count as it stands.
	    game.offsetY = (Integer) game.getPreference("starCount", 5);
		if (game.offsetY >= -dy) {
			game.offsetY += dy;
			starLabel.setValue(game.offsetY);
			starLabel.setPosition(495, game.screenHeight - 60, Align.center);
			game.setPreference("starCount", game.offsetY);
	        game.flushPreferences();
			final Image image = game.createPngImage("dialogstar1");
			image.setPosition(10, game.screenHeight - 100);
			addActor(image);
			float offy = pane.getScrollY();
			int li = MAPCOUNT - (int)offy / game.screenHeight - 1;
			float lm = ((game.screenHeight * 8) - offy) % game.screenHeight;

			float ly;
			if (li > (Integer)obj || lm == 0) {
				ly = y - lm;
			} else {
				ly = game.screenHeight + y - lm;
			}

			image.addAction(Actions.scaleTo(0.4f, 0.4f, 0.4f));
			image.addAction(Actions.moveTo(x, ly, 0.4f));
			RunnableAction r = Actions.run(new HideImageCallback(this, image, com, obj));
			addAction(Actions.sequence(Actions.delay(0.5f), r));
		} else {
			com.accept(0);
			doShop(ShopCodes.heartRefill);
		}
	}
	/** No-op. */
	@Override
	public void changing(float dx, float dy) {
    }

    /**
     * Shows the purchase dialog for the specified goods ID.
     *
     * @param goodsId the product identifier to display
     */
    public void doShop(String goodsId) {
    	doShop(goodsId, null);
    }
	/**
	 * Shows the purchase dialog for the specified product, optionally attaching a payload.
	 *
	 * @param goodsId the product identifier to display
	 * @param obj     optional extra data to attach to the purchase
	 */
    public void doShop(String goodsId, Object obj) {
    	// payExtra is static, so every doShop call replaces it. The one-argument form sets it to
    	// null.
    	ShopCodes.payExtra = obj;
    	groupShop.setGoodsId(goodsId);
    	groupShop.refreshContent();
		// The callback is set before the dialog is shown, so a result always reaches this screen.
		PayDialog.setCallback(payResultCallBack);
		groupShop.setVisible(true);
		setFocus(groupShop);
	}

	/**
	 * Initializes the world map: creates the vertically scrollable world view
	 * with MAPCOUNT map sections, the gift and shop buttons, builds heart/star
	 * HUD labels, sets up the mall dialog and shop dialog, and starts a
	 * one-second repeating timer task.
	 */
	@Override
	public void init() {
        // Must be created before the ShopDialog below, which receives it.
        payResultCallBack = new StageMapPayCallback(this);
        table = new Table();
        pane = new ScrollPane(table);
        pane.setSize(game.screenWidth, game.screenHeight);
        // With overscroll off, scrollY stays between zero and the maximum scroll.
        pane.setOverscroll(false, false);
		game.minStartedLevel = (Integer)game.getPreference("minStartedLevel", 1);
        // A value of 900 seconds shows as 15:00 on the countdown.
        heartSecond = (Integer)game.getPreference("heartSecond", 900);

        groupMaps = new WorldMapView[MAPCOUNT];
        // Sections are added from the last index down. This puts index MAPCOUNT - 1 in the top row
        // and section 0 at the bottom of the scroll.
        for (int i = MAPCOUNT - 1; i >= 0; i--) {
            table.row();
			groupMaps[i] = new WorldMapView(game, this, i);
			table.add(groupMaps[i]);
        }
        addActor(pane);

		Image newGift = game.createPngImage("thankGift");
		newGift.setPosition(game.screenWidth - 175, game.screenHeight - 270);
		newGift.setScale(1.2f);
		newGift.setOrigin(newGift.getWidth()/2, newGift.getHeight()/2);
		// Bobs 20 px up and back every 2 s. The base y is captured now, so it must be set before
		// this line.
		newGift.addAction(Actions.forever(Actions.sequence(Actions.moveTo(newGift.getX(), newGift.getY() + 20, 1),
				Actions.moveTo(newGift.getX(), newGift.getY(), 1))));
		addActor(newGift);
		newGift.addListener(new ShopItemListenerB(this));

		Image newGifta = game.createPngImage("newGift");
		newGifta.setPosition(game.screenWidth - 175, game.screenHeight - 420);
		newGifta.setScale(1.2f);
		newGifta.setOrigin(newGifta.getWidth()/2, newGifta.getHeight()/2);
		newGifta.addAction(Actions.forever(Actions.sequence(Actions.moveTo(newGifta.getX(), newGifta.getY() + 20, 1),
				Actions.moveTo(newGifta.getX(), newGifta.getY(), 1))));
		addActor(newGifta);
		newGifta.addListener(new ShopItemListenerA(this));

		Image bigGift = game.createPngImage("bigGift");
		bigGift.setPosition(0, game.screenHeight - 305);
		bigGift.setScale(1.2f);
		bigGift.setOrigin(bigGift.getWidth()/2, bigGift.getHeight()/2);
		bigGift.addAction(Actions.forever(Actions.sequence(Actions.moveTo(bigGift.getX(), bigGift.getY() + 20, 1),
				Actions.moveTo(bigGift.getX(), bigGift.getY(), 1))));
		addActor(bigGift);
		bigGift.addListener(new ShopItemListenerC(this));

		Image shopBtn = game.createPngImage("shopbtn");
		shopBtn.setPosition(game.screenWidth - 135, game.screenHeight - 550);
		shopBtn.setScale(1.2f);
		shopBtn.setOrigin(shopBtn.getWidth()/2, shopBtn.getHeight()/2);
		shopBtn.addAction(Actions.forever(Actions.sequence(Actions.moveTo(shopBtn.getX(), shopBtn.getY() + 20, 1),
				Actions.moveTo(shopBtn.getX(), shopBtn.getY(), 1))));
		addActor(shopBtn);
		shopBtn.addListener(new OpenMallListener7(this));

		groupMall = new ShopDialog(game, payResultCallBack);
		groupMall.setVisible(false);
		groupMall.closeButton.addListener(new CloseMallListener(this));
		addActor(groupMall);

		groupShop = new PayDialog(game);
		groupShop.setVisible(false);
		groupShop.buyButton.addListener(new CloseShopListener(this));
		groupShop.closeButton.addListener(new HideShopListener(this));
		groupShop.cancelButton.addListener(new HideShopButtonListener(this));
		addActor(groupShop);

        // The table must be laid out before scrolling, because the scroll limits depend on its
        // size. Scrolling to 100% shows section 0 at the bottom.
        pane.layout();
        pane.setScrollPercentY(1);
        // Each section holds 14 levels. Level 20 gives lx = 1 and ly = 5, so lz = -400 and scrollY
        // = 3 * screenHeight + 400.
        int lx = (game.minStartedLevel - 1) / 14;
        int ly = (game.minStartedLevel - 1) % 14;
        int lz = 50;

        if (lx != 0 && ly >= 0 && ly < 7) {
        	lz = -400;
        } else if (lx != 0 && ly >= 7) {
        	lz = 400;
        } else if (lx == 0) {
        	lz = 0;
        }
        // Section lx starts (MAPCOUNT - 1 - lx) screen heights down from the top.
        float actualScrollY = (MAPCOUNT - 1 - lx) * game.screenHeight - lz;
        pane.setScrollY(actualScrollY);
        // Applies the scroll at once rather than easing there from the bottom.
        pane.updateVisualScroll();

        Image barHp = game.createPngImage("bar");
        Image hpIcon = game.createPngImage("Life");
        Image add1 = game.createPngImage("add");
        clock = game.createPngImage("clock");
        clock.setScale(2);

        // game.offsetX holds hearts and game.offsetY holds stars, and both are saved under these
        // preference keys.
        game.offsetX = (Integer)game.getPreference("heartCount", DefaultHeartNum);
        heartLabel = new DigitActor(game.loadPngRegion("num9"));
        heartLabel.setValue(game.offsetX);
        heartLabel.setPosition(175, game.screenHeight - 60, Align.center);
        timeMin = new DigitActor(game.loadPngRegion("boomnum2"));
        timeSec = new DigitActor(game.loadPngRegion("boomnum2"));
        barHp.setPosition(60, game.screenHeight - 100);
        hpIcon.setScale(1);
        hpIcon.setPosition(25, game.screenHeight - 105);
        clock.setPosition(65, game.screenHeight - 150);
        // 900 seconds splits into 15 minutes and 0 seconds.
        timeMin.setValue(heartSecond/60);
        timeSec.setValue(heartSecond%60);
		timeMin.setPosition(91, game.screenHeight - 127, Align.center);
		timeSec.setPosition(142, game.screenHeight - 127, Align.center);
        add1.setPosition(245, game.screenHeight - 92);
        heartLabel.addListener(new OpenMallListener(this));
        barHp.addListener(new OpenMallListener2(this));
        add1.addListener(new OpenMallListener3(this));

        addActor(barHp);
        addActor(hpIcon);
        addActor(add1);
        addActor(clock);
        addActor(heartLabel);
		addActor(timeMin);
		addActor(timeSec);

        Image barStar = game.createPngImage("bar");
        Image star = game.createPngImage("dialogstar1");
        Image add2 = game.createPngImage("add");
        star.setScale(0.55f);
        star.setPosition(350, game.screenHeight - 98);
        barStar.setPosition(380, game.screenHeight - 100);
        add2.setPosition(565, game.screenHeight - 92);

        game.offsetY = (Integer)game.getPreference("starCount", 0);
        starLabel = new DigitActor(game.loadPngRegion("num9"));
        starLabel.setValue(game.offsetY);
        starLabel.setPosition(495, game.screenHeight - 60, Align.center);
        starLabel.addListener(new OpenMallListener4(this));
        barStar.addListener(new OpenMallListener5(this));
        add2.addListener(new OpenMallListener6(this));
        addActor(barStar);
        addActor(star);
        addActor(add2);
        addActor(starLabel);

        Timer timer = new Timer();
        // Runs first after 1 s, then every second.
        timer.scheduleTask(new HeartTickTask(this), 1, 1);
	}

	/**
	 * Lifecycle callback invoked when the screen is paused (no-op).
	 */
	@Override
    public void pause() {
    }

	/**
	 * Grants the player the reward associated with the specified purchase.
	 *
	 * @param resultCode the numeric result code from the payment process
	 * @param goodsId    the product code that was processed
	 */
	protected void payCallBack(int resultCode, String goodsId) {
		// Only result code 1 grants a reward. Any other code changes nothing and stores nothing.
		if (resultCode == 1) {
			// These two products grant the same reward.
			if (goodsId.equals(ShopCodes.heartRefill) || goodsId.equals(ShopCodes.bundleSmall)) {
		        game.offsetX += 10;
				game.setPreference("heartCount", game.offsetX);
				heartLabel.setValue(game.offsetX);
				heartLabel.setPosition(175, game.screenHeight - 60, Align.center);
				game.valueR += 10;
				game.setPreference("refreshNum", game.valueR);
				game.valueS += 10;
				game.setPreference("addmovesNum", game.valueS);
				game.valueV += 10;
				game.setPreference("upgradeNum", game.valueV);
				game.valueU += 10;
				game.setPreference("bomp9Num", game.valueU);
				game.valueT += 10;
				game.setPreference("bompNum", game.valueT);
			} else if (goodsId.equals(ShopCodes.bundleHeartStar)) {
		        game.offsetX += 10;
				game.setPreference("heartCount", game.offsetX);
				heartLabel.setValue(game.offsetX);
				heartLabel.setPosition(175, game.screenHeight - 60, Align.center);
				game.offsetY += 480;
				game.setPreference("starCount", game.offsetY);
				starLabel.setValue(game.offsetY);
				starLabel.setPosition(495, game.screenHeight - 60, Align.center);
			} else if (goodsId.equals(ShopCodes.bundleBoost)) {
				game.offsetY += 1800;
				game.setPreference("starCount", game.offsetY);
				starLabel.setValue(game.offsetY);
				starLabel.setPosition(495, game.screenHeight - 60, Align.center);
				game.valueR += 8;
				game.setPreference("refreshNum", game.valueR);
				game.valueS += 8;
				game.setPreference("addmovesNum", game.valueS);
				game.valueV += 8;
				game.setPreference("upgradeNum", game.valueV);
				game.valueU += 8;
				game.setPreference("bomp9Num", game.valueU);
				game.valueT += 8;
				game.setPreference("bompNum", game.valueT);
				// The user data must be a GameData. Its section is refreshed, and the game is
				// launched after 0.5 s.
				GameData data = (GameData) game.getUserData();
	        	groupMaps[data.mapIndex].refreshNodes();
	        	RunnableAction r = Actions.run(new LaunchStageGame(this));
	        	addAction(Actions.sequence(Actions.delay(0.5f), r));
			} else if (goodsId.equals(ShopCodes.bundleHeartRefresh)) {
		        game.offsetX += 5;
				game.setPreference("heartCount", game.offsetX);
				heartLabel.setValue(game.offsetX);
				heartLabel.setPosition(175, game.screenHeight - 60, Align.center);
				// payExtra must still hold the Integer passed to doShop, because it forms part of
				// the "highStar" key.
				game.setPreference("highStar" + String.valueOf((Integer) ShopCodes.payExtra), -1);
				game.valueR += 5;
				game.setPreference("refreshNum", game.valueR);
				game.valueS += 5;
				game.setPreference("addmovesNum", game.valueS);
				game.valueV += 5;
				game.setPreference("upgradeNum", game.valueV);
				game.valueU += 5;
				game.setPreference("bomp9Num", game.valueU);
				game.valueT += 5;
				game.setPreference("bompNum", game.valueT);
				GameData data = (GameData) game.getUserData();
	        	groupMaps[data.mapIndex].refreshNodes();
	        	RunnableAction r = Actions.run(new LaunchStageGameAgain(this));
	        	addAction(Actions.sequence(Actions.delay(0.5f), r));
	        } else if (goodsId.equals(ShopCodes.bundleStar780)) {
				game.offsetY += 780;
				game.setPreference("starCount", game.offsetY);
				starLabel.setValue(game.offsetY);
				starLabel.setPosition(495, game.screenHeight - 60, Align.center);
			} else if (goodsId.equals(ShopCodes.bundleStar1440)) {
				game.offsetY += 1440;
				game.setPreference("starCount", game.offsetY);
				starLabel.setValue(game.offsetY);
				starLabel.setPosition(495, game.screenHeight - 60, Align.center);
			} else if (goodsId.equals(ShopCodes.bundleStar3000)) {
				game.offsetY += 3000;
				game.setPreference("starCount", game.offsetY);
				starLabel.setValue(game.offsetY);
				starLabel.setPosition(495, game.screenHeight - 60, Align.center);
			} else if (goodsId.equals(ShopCodes.bundleHeartSmall)) {
				game.offsetX += 5;
				game.setPreference("heartCount", game.offsetX);
				heartLabel.setValue(game.offsetX);
				heartLabel.setPosition(175, game.screenHeight - 60, Align.center);
				game.valueR += 2;
				game.setPreference("refreshNum", game.valueR);
				game.valueS += 2;
				game.setPreference("addmovesNum", game.valueS);
				game.valueV += 2;
				game.setPreference("upgradeNum", game.valueV);
				game.valueU += 2;
				game.setPreference("bomp9Num", game.valueU);
				game.valueT += 2;
				game.setPreference("bompNum", game.valueT);
			} else if (goodsId.equals(ShopCodes.bundleHeartMid)) {
				game.offsetX += 10;
				game.setPreference("heartCount", game.offsetX);
				heartLabel.setValue(game.offsetX);
				heartLabel.setPosition(175, game.screenHeight - 60, Align.center);
				game.valueR += 3;
				game.setPreference("refreshNum", game.valueR);
				game.valueS += 3;
				game.setPreference("addmovesNum", game.valueS);
				game.valueV += 3;
				game.setPreference("upgradeNum", game.valueV);
				game.valueU += 3;
				game.setPreference("bomp9Num", game.valueU);
				game.valueT += 3;
				game.setPreference("bompNum", game.valueT);
			}
			// This single flush stores every setPreference call made in the branches above.
			game.flushPreferences();
		}
	}

	/**
	 * Lifecycle callback invoked when the screen is restarted.
	 * Reloads player stats from storage and refreshes the world map display.
	 */
	@Override
	public void reStart() {
		game.minStartedLevel = (Integer)game.getPreference("minStartedLevel", 1);
		game.offsetX = (Integer)game.getPreference("heartCount", DefaultHeartNum);
		heartLabel.setValue(game.offsetX);
		heartLabel.setPosition(175, game.screenHeight - 60, Align.center);
		game.offsetY = (Integer)game.getPreference("starCount", 0);
		starLabel.setValue(game.offsetY);
		starLabel.setPosition(495, game.screenHeight - 60, Align.center);

		GameData data = (GameData) game.getUserData();
    	groupMaps[data.mapIndex].refreshNodes();

    	// Level 30 gives page 2. The view index only moves forward, never back.
    	int maxPage = (game.minStartedLevel - 1) / 14;
    	if (maxPage > data.mapIndex) {
    		data.mapIndex = maxPage;
    		groupMaps[data.mapIndex].refreshNodes();
    	}

		// Clears focus left from a dialog opened before the screen was left.
		removeFocus();
	}

	/**
	 * Lifecycle callback invoked when the screen is resumed (no-op).
	 */
	@Override
    public void resume() {
    }

}
