/*
 * Static bridge to the billing class c. init must run first, with the Activity, because pay calls
 * the telecom instance that init creates; init also starts device registration. sendPriceRequest
 * looks up the price and posts a what 0 message to payHandler, and PayMessageHandler then calls
 * pay. pay picks a description and bill code for the same id and passes them, with resultHandler,
 * to telecom.a. The lifecycle methods forward to static methods of c.
 */
package com.calrorix.candy.panel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calrorix.candy.ShopCodes;

import java.util.HashMap;
import java.util.Map;

public final class ChargeManager {

	/**
	 * Set by init. PayMessageHandler and PayResultHandler use it to finish the app and to show
	 * toasts.
	 */
	static Activity activity = null;
	private static com.metoo.telecom.c telecom = null;

	/**
	 * Both handlers are built when the class is first loaded, so they use the Looper of the thread
	 * that first touches ChargeManager.
	 */
	private static Handler payHandler = new PayMessageHandler();
	private static Handler resultHandler = new PayResultHandler();

	/**
	 * Passes the same payHandler that sendPriceRequest posts to.
	 */
	public static void bindHandler() {
		com.metoo.telecom.c.a(payHandler);
	}

	public static void init(Activity act) {
		activity = act;
		telecom = new com.metoo.telecom.c(act);
		new RegisterManager(act).register();
	}

	public static void sendPriceRequest(String goodsId) {
		// Any id missing from the chain below keeps this default of 1000.
		int price = 1000;
		// The Map is raw; the price is autoboxed to Integer when put, which is the type
		// PayMessageHandler casts it back to.
		Map arg = new HashMap();
		Message message = new Message();
		message.what = 0;
		arg.put("goodsID", goodsId);
		if (goodsId.equals(ShopCodes.productCode011)) {
			price = 1000;
		} else if (goodsId.equals(ShopCodes.bundleHeartStar)) {
			price = 400;
		} else if (goodsId.equals(ShopCodes.bundleBoost)) {
			price = 1500;
		} else if (goodsId.equals(ShopCodes.bundleSmall) || goodsId.equals(ShopCodes.productCode013) || goodsId.equals(ShopCodes.productCode012) || goodsId.equals(ShopCodes.heartRefill) ) {
			price = 2000;
		} else if (goodsId.equals(ShopCodes.productCode005)) {
			price = 1500;
		} else if (goodsId.equals(ShopCodes.productCode007)) {
			price = 2000;
		} else if (goodsId.equals(ShopCodes.bundleHeartRefresh)) {
			price = 600;
		} else if (goodsId.equals(ShopCodes.productCode009)) {
			price = 2000;
		} else if (goodsId.equals(ShopCodes.productCode006)) {
			price = 400;
		} else if (goodsId.equals(ShopCodes.bundleStar780)) {
			price = 600;
		}  else if (goodsId.equals(ShopCodes.bundleStar1440)) {
			price = 1000;
		}  else if (goodsId.equals(ShopCodes.bundleStar3000)) {
			price = 1900;
		}  else if (goodsId.equals(ShopCodes.bundleHeartSmall)) {
			// For example, bundleHeartSmall sends price 6 and, in pay, the bill code TOOL11.
			price = 6;
		} else if (goodsId.equals(ShopCodes.bundleHeartMid)) {
			price = 10;
		}
		arg.put("price", price);
		message.obj = arg;
		// The request is queued instead of calling pay directly, so pay runs on payHandler's
		// thread.
		payHandler.sendMessage(message);
	}

	public static void pay(String goodsId, int price) {
		Log.e("Charge", "metooDopay");
		// Description used for any id not matched below. Each branch that follows replaces it.
		String info = "购买480金币，额外赠送10个红心";
		if (goodsId.equals(ShopCodes.productCode011)) {
			info = "购买480金币，额外赠送10个红心";
		} else if (goodsId.equals(ShopCodes.bundleHeartStar)) {
			info = "购买480金币，额外赠送10个红心";
		} else if (goodsId.equals(ShopCodes.bundleBoost)) {
			info = "购买获得1800星星，获得所有道具8个";
		} else if (goodsId.equals(ShopCodes.bundleSmall) || goodsId.equals(ShopCodes.productCode013) || goodsId.equals(ShopCodes.productCode012) || goodsId.equals(ShopCodes.heartRefill) || goodsId.equals(ShopCodes.productCode009)) {
			info = "购买获得所有道具10个，获得10个红心";
		} else if (goodsId.equals(ShopCodes.productCode005)) {
			info = "购买获得1500星星，获得所有道具8个";
		} else if (goodsId.equals(ShopCodes.productCode007)) {
			info = "获得所有道具10个。获得10个红心";
		} else if (goodsId.equals(ShopCodes.bundleHeartRefresh)) {
			info = "购买解锁当前地图，并获得5个红心，获得所有道具5个";
		} else if (goodsId.equals(ShopCodes.productCode006)) {
			info = "购买5个红心，获得所有道具3个，复活并让玩家可以继续游戏";
		} else if (goodsId.equals(ShopCodes.bundleStar780)) {
			info = "购买600星星，并赠180星星";
		}  else if (goodsId.equals(ShopCodes.bundleStar1440)) {
			info = "购买1200星星，并赠240星星";
		}  else if (goodsId.equals(ShopCodes.bundleStar3000)) {
			info = "购买2500星星，并赠500星星";
		}  else if (goodsId.equals(ShopCodes.bundleHeartSmall)) {
			info = "购买5个红心，并赠送所有道具2个";
		} else if (goodsId.equals(ShopCodes.bundleHeartMid)) {
			info = "购买10个红心，并赠送所有道具3个";
		}

		// Bill code that goes with the goods id. An unmatched id falls back to TOOL1.
		String billId = "TOOL1";
		if (goodsId.equals(ShopCodes.productCode011)) {
			billId = "TOOL1";
		} else if (goodsId.equals(ShopCodes.bundleHeartStar)) {
			billId = "TOOL1";
		} else if (goodsId.equals(ShopCodes.bundleBoost)) {
			billId = "TOOL2";
		} else if (goodsId.equals(ShopCodes.bundleSmall) || goodsId.equals(ShopCodes.productCode013) || goodsId.equals(ShopCodes.productCode012) || goodsId.equals(ShopCodes.heartRefill) || goodsId.equals(ShopCodes.productCode009)) {
			billId = "TOOL3";
		} else if (goodsId.equals(ShopCodes.productCode005)) {
			billId = "TOOL7";
		} else if (goodsId.equals(ShopCodes.productCode007)) {
			billId = "TOOL6";
		} else if (goodsId.equals(ShopCodes.bundleHeartRefresh)) {
			billId = "TOOL5";
		} else if (goodsId.equals(ShopCodes.productCode006)) {
			billId = "TOOL4";
		} else if (goodsId.equals(ShopCodes.bundleStar780)) {
			billId = "TOOL8";
		} else if (goodsId.equals(ShopCodes.bundleStar1440)) {
			billId = "TOOL9";
		} else if (goodsId.equals(ShopCodes.bundleStar3000)) {
			billId = "TOOL10";
		} else if (goodsId.equals(ShopCodes.bundleHeartSmall)) {
			billId = "TOOL11";
		} else if (goodsId.equals(ShopCodes.bundleHeartMid)) {
			billId = "TOOL12";
		}
		// resultHandler receives the outcome, and PayResultHandler then reports it through
		// PayDialog.reportResult.
		telecom.a(goodsId, info, billId, price, resultHandler);
	}

	public static void onStart() {
		com.metoo.telecom.c.a();
	}

	public static void onResume() {
		com.metoo.telecom.c.b();
	}

	public static void onPause() {
		com.metoo.telecom.c.c();
	}

	public static void onDestroy() {
		com.metoo.telecom.c.d();
	}
}
