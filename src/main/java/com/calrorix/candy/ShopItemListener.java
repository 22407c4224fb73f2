/*
 * Starts a purchase when a shop button is clicked, turning the button's name back into an index
 * into ShopDialog.levelNames.
 */
package com.calrorix.candy;

import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ShopItemListener extends ClickListener {
	final ShopDialog shopDialog;
	private final Image button;
	private final PayResultCallback host;

	ShopItemListener(ShopDialog shopDialog, Image image, PayResultCallback hostActivity) {
		this.shopDialog = shopDialog;
		button = image;
		host = hostActivity;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// Throws NumberFormatException unless the name is a decimal number; ShopDialog sets 0 to
		// 4.
		int index = Integer.valueOf(button.getName());
		Log.v("shopdebug", "which=" + index);
		new PayDialog(ShopDialog.levelNames[index], host).purchase();
	}
}
