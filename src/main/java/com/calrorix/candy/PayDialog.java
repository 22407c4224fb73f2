/*
 * Purchase dialog for a single goods id. The display constructor lays out the background, title,
 * content, buy, cancel and close images around the point (smallWidth, smallHeight). refreshContent
 * then swaps in the title and content art for the current goodsId. purchase starts a charge
 * through ChargeManager, or succeeds at once on desktop. Results come back through the static
 * reportResult, which forwards to whichever PayResultCallback was stored last.
 */
package com.calrorix.candy;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.candy.panel.ChargeManager;
import com.calrorix.net.center.DefaultGame;

public final class PayDialog extends Group {

	public static Boolean enabled = Boolean.valueOf(true);
	/**
	 * Static field, so one callback is shared by every PayDialog. The most recent setCallback call
	 * or the two-argument constructor replaces it.
	 */
	private static PayResultCallback callback = null;
	public DefaultGame game;
	public String goodsId;
	private Image background, titleImage, contentImage;
	public Image buyButton;
	public Button cancelButton, closeButton;

	public PayDialog(DefaultGame g) {
		game = g;
		background = game.createPngImage("pay/buybg");
		// Subtracting half an image's size from smallWidth and smallHeight centers that image on
		// the point (smallWidth, smallHeight).
		background.setPosition(game.smallWidth - background.getWidth() / 2.0F, game.smallHeight - background.getHeight() / 2.0F);
		addActor(background);
		titleImage = game.createPngImage("pay/buytitle_2");
		titleImage.setPosition(game.smallWidth - titleImage.getWidth() / 2.0F, background.getTop() - titleImage.getHeight() + 15.0F);
		addActor(titleImage);
		contentImage = game.createPngImage("pay/buycontent_2");
		contentImage.setPosition(game.smallWidth - contentImage.getWidth() / 2.0F, game.smallHeight - contentImage.getHeight() / 2.0F - 20.0F);
		addActor(contentImage);

		buyButton = game.createTintedImage("pay/buydo", Color.DARK_GRAY);
		buyButton.setSize(213.0F, 93.0F);
		// The buy button's right edge sits 10 left of center and the cancel button starts 10 right
		// of center, leaving a 20-unit gap between them.
		buyButton.setPosition(game.smallWidth - buyButton.getWidth()   - 10.0F, background.getY() + 80.0F);
		addActor(buyButton);
		cancelButton = game.createButton("pay/buycancel", Color.DARK_GRAY);
		cancelButton.setSize(213.0F, 93.0F);
		cancelButton.setPosition(game.smallWidth + 10, background.getY() + 80.0F);
		addActor(cancelButton);

		closeButton = game.createButton("dialogclose", Color.DARK_GRAY);
		closeButton.setSize(60.0F, 60.0F);
		closeButton.setPosition(background.getRight() - 65.0F, background.getTop() - 245.0F);
		addActor(closeButton);
	}

	/**
	 * Only stores the id and replaces the shared callback. game and the images stay null, so this
	 * instance cannot be laid out or refreshed.
	 */
	public PayDialog(String id, PayResultCallback result) {
		goodsId = id;
		callback = result;
	}

	/**
	 * By the callers shown, num is 1 for a successful payment and 0 for a failure. callback must
	 * already be set.
	 */
	public static void reportResult( int num, String id) {
		callback.onPayResult(num, id);
	}

	public  static void setCallback(PayResultCallback result) {
		callback = result;
	}

	/**
	 * goodsId must be set before this runs. The block below enlarges the buy button to 267x116,
	 * centers it and hides cancel, so only one button is shown.
	 */
	public final void refreshContent() {
		if (Boolean.valueOf(true)) {
			buyButton.setDrawable(game.createPngDrawable("pay/buydo"));
			buyButton.setSize(267.0F, 116.0F);
			buyButton.setPosition(game.smallWidth - buyButton.getWidth() / 2.0F, background.getY() + 80.0F);
			cancelButton.setVisible(false);
		}
		// An id that matches none of these branches leaves the previous title and content art in
		// place.
		if (goodsId.equals(ShopCodes.bundleHeartStar)) {
			contentImage.setDrawable(game.createPngDrawable("pay/buycontent_2"));
			titleImage.setDrawable(game.createPngDrawable("pay/buytitle_2"));
		} else if (goodsId.equals(ShopCodes.bundleBoost)) {
			contentImage.setDrawable(game.createPngDrawable("pay/buycontent_3"));
			titleImage.setDrawable(game.createPngDrawable("pay/buytitle_3"));
		} else if (goodsId.equals(ShopCodes.bundleSmall) || goodsId.equals(ShopCodes.productCode013) || goodsId.equals(ShopCodes.productCode012) || goodsId.equals(ShopCodes.heartRefill)) {
			contentImage.setDrawable(game.createPngDrawable("pay/buycontent_4"));
			titleImage.setDrawable(game.createPngDrawable("pay/buytitle_4"));
		} else if (goodsId.equals(ShopCodes.productCode005)) {
			contentImage.setDrawable(game.createPngDrawable("pay/buycontent_5"));
			titleImage.setDrawable(game.createPngDrawable("pay/buytitle_5"));
		} else if (goodsId.equals(ShopCodes.productCode006)) {
			contentImage.setDrawable(game.createPngDrawable("pay/buycontent_6"));
			titleImage.setDrawable(game.createPngDrawable("pay/buytitle_6"));
		} else if (goodsId.equals(ShopCodes.productCode007)) {
			contentImage.setDrawable(game.createPngDrawable("pay/buycontent_7"));
			titleImage.setDrawable(game.createPngDrawable("pay/buytitle_7"));
		} else if (goodsId.equals(ShopCodes.bundleHeartRefresh)) {
			contentImage.setDrawable(game.createPngDrawable("pay/buycontent_8"));
			titleImage.setDrawable(game.createPngDrawable("pay/buytitle_8"));
		} else if (goodsId.equals(ShopCodes.productCode009)) {
			contentImage.setDrawable(game.createPngDrawable("pay/buycontent_4"));
			titleImage.setDrawable(game.createPngDrawable("pay/buytitle_4"));
		}
	}

	public final void setGoodsId(String id) {
		goodsId = id;
	}

	public final void purchase() {
		// On desktop, success is reported at once without any charge. On other platforms the
		// result arrives later through PayResultHandler.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			reportResult(1, goodsId);
		} else {
			ChargeManager.sendPriceRequest(goodsId);
		}
	}

	public final String getGoodsId() {
		return goodsId;
	}
}
