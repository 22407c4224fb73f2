/*
 * Builds the shop panel: a background centred on the point smallWidth, smallHeight, five tinted
 * purchase buttons stacked down its right side, and a close image for the caller to handle. Each
 * button gets its own ShopItemListener, which maps the button back to an entry of levelNames.
 */
package com.calrorix.candy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrorix.net.center.DefaultGame;

public final class ShopDialog extends Group {
	/**
	 * Entries line up by index with buttonNames and with the button indexes 0 to 4.
	 */
	public static final String[] levelNames = { ShopCodes.bundleStar780, ShopCodes.bundleStar1440, ShopCodes.bundleStar3000,
		ShopCodes.bundleHeartSmall, ShopCodes.bundleHeartMid };
	private final String[] buttonNames = { "btn6", "btn10", "btn19", "btn6", "btn10" };
	public DefaultGame game;
	public Image background, closeButton;
	
	int index;
	public ShopDialog(DefaultGame game, PayResultCallback hostActivity) {
		this.game = game;
		background = game.createPngImage("shop");
		background.setPosition(game.smallWidth - background.getWidth() / 2f, game.smallHeight - background.getHeight() / 2f);
		addActor(background);
		for (index = 0; index < 5; index++) {
			Image image = game.createTintedImage(buttonNames[index], Color.DARK_GRAY);
			// Each button is 180 lower than the last, from 260 to 980 below the panel top.
			image.setPosition(background.getRight() - image.getWidth() - 50, background.getTop() - 260 - index * 180);
			// the name holds the item index read back by the click listener
			image.setName("" + index);
			addActor(image);
			image.addListener(new ShopItemListener(this, image, hostActivity));
		}
		closeButton = game.createTintedImage("dialogclose", Color.DARK_GRAY);
		closeButton.setSize(60f, 60f);
		closeButton.setPosition(background.getRight() - 80, background.getTop() - 80);
		addActor(closeButton);
	}
}
