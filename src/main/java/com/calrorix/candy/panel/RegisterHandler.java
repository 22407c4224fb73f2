/*
 * Stores the device-registration result. Only what 0 or 1 writes isRegister=1; RegisterRequest
 * sends those codes for the responses "200" and "201". Any other code leaves the flag unset, so
 * RegisterManager.register tries again on a later call.
 */
package com.calrorix.candy.panel;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class RegisterHandler extends Handler {
	final RegisterManager owner;

	RegisterHandler(RegisterManager manager) {
		owner = manager;
	}

	@Override
	public final void handleMessage(Message message) {
		if ((message.what == 0) || (message.what == 1)) {
			SharedPreferences.Editor editor = owner.context.getSharedPreferences("user_register_info", 0).edit();
			editor.putInt("isRegister", 1);
			// commit writes synchronously, so the flag is saved before the handler returns.
			editor.commit();
		}
	}
}
