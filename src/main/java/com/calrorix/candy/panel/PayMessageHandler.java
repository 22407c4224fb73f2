/*
 * Runs queued billing messages on payHandler's thread. what 0 carries a Map with goodsID and price
 * and starts ChargeManager.pay. what 10 closes libGDX, finishes the Activity and ends the process.
 * Other values are ignored.
 */
package com.calrorix.candy.panel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.badlogic.gdx.Gdx;

import java.util.Map;

final class PayMessageHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		// The cast runs for every message, so obj must be a Map or null even for what 10.
		Map arg = (Map) message.obj;
		switch (message.what) {
		case 0:
			String goodsId = (String) arg.get("goodsID");
			int price = ((Integer) arg.get("price")).intValue();
			ChargeManager.pay(goodsId, price);
			break;
		case 10:
			Log.v("Charge", "---exit");
			Gdx.app.exit();
			ChargeManager.activity.finish();
			System.exit(0);
			break;
		}
	}
}
