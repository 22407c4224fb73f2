/*
 * Receives billing results on resultHandler's thread. For what 0, status "0" counts as success: it
 * reports 1 through PayDialog and shows a toast. Any other status reports 0. obj must be a
 * non-null Map, because it is logged before the switch.
 */
package com.calrorix.candy.panel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.calrorix.candy.PayDialog;

import java.util.Map;

final class PayResultHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		Map map = (Map) message.obj;
		Log.i("Charge", "what:" + message.what);
		Log.i("Charge", "results:" + map.toString());
		switch (message.what) {
		case 0:
			String result = (String) map.get("status");
			String goodsID = (String) map.get("goods_id");
			map.get("error_no");
			if ("0".equals(result)) {
				Log.e("Charge", "支付成功");
				PayDialog.reportResult(1, goodsID);
				Toast.makeText(ChargeManager.activity, "购买成功", Toast.LENGTH_SHORT).show();
			} else {
				String errorNo = (String) map.get("error_no");
				System.out.println("支付失败err:" + errorNo);
				PayDialog.reportResult(0, goodsID);
			}
			break;
			}
	}
}
