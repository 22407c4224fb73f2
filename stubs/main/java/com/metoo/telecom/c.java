// Stand-in for the carrier billing SDK: answers payments unpaid unless a test sets paid; sends nothing.
package com.metoo.telecom;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {

	/** Whether payments are answered paid; false unless a test sets it. */
	public static boolean paid;

	/** Lifecycle hooks called, in order: "onStart", "onResume", "onPause", "onDestroy". */
	public static final List<String> hooks = new ArrayList<String>();

	public c (Activity activity) {
	}

	/**
	 * Asks for a payment; the answer comes later on resultHandler as what 0 with a Map: "status"
	 * ("0" paid, "1" unpaid), "goods_id", "error_no" ("0" paid, "1" unpaid).
	 */
	public void a (String goodsId, String info, String billId, int price, Handler resultHandler) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("status", paid ? "0" : "1");
		result.put("goods_id", goodsId);
		result.put("error_no", paid ? "0" : "1");
		resultHandler.sendMessage(resultHandler.obtainMessage(0, result));
	}

	/**
	 * The exit flow: on a phone it asks the player; here the player confirms at once, so
	 * exitHandler gets what 10.
	 */
	public static void a (Handler exitHandler) {
		exitHandler.sendMessage(exitHandler.obtainMessage(10));
	}

	public static void a () {
		hooks.add("onStart");
	}

	public static void b () {
		hooks.add("onResume");
	}

	public static void c () {
		hooks.add("onPause");
	}

	public static void d () {
		hooks.add("onDestroy");
	}
}
