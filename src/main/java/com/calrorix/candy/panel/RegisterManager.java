/*
 * Device registration started from ChargeManager.init. register sends a request only while the
 * preference isRegister is not 1. It gathers the device id, the Wi-Fi MAC, the model, the pdid and
 * csid manifest meta-data and the app version code, and hands them to a RegisterRequest thread.
 * The thread posts its result code to handler, and RegisterHandler sets the flag on success.
 */
package com.calrorix.candy.panel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class RegisterManager {
	Context context = null;
	private TelephonyManager telephony = null;
	/**
	 * Built in a field initializer, so results are handled on the Looper of the thread that
	 * constructs the manager.
	 */
	Handler handler = new RegisterHandler(this);
	PackageManager packageManager = null;

	public RegisterManager(Context context) {
		super();
		this.context = context;
		// "phone" and "wifi" are the Android system service names for the telephony and Wi-Fi
		// managers.
		this.telephony = (TelephonyManager) context.getSystemService("phone");
		this.packageManager = context.getPackageManager();
	}

	/**
	 * Returns "0" when the package lookup fails.
	 */
	private String getVersionCode() {
		int verCode = 0;
		PackageManager manager = this.context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.context.getPackageName(), 0);
			verCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return Integer.toString(verCode);
	}

	// Registers the device only until the saved flag says it was accepted
	public final void register() {
		// A missing preference reads as -1, so a fresh install always goes on to register.
		if (!(1 == this.context.getSharedPreferences("user_register_info", 0).getInt("isRegister", -1))) {
			ApplicationInfo info;
			try {
				info = this.packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				// A failed lookup returns without sending anything and without setting the flag.
				return;
			}
			String pdid = info.metaData.getString("pdid");
			String csid = info.metaData.getString("csid");
			List params = new ArrayList();
			params.add(new BasicNameValuePair("mei", this.telephony.getDeviceId()));
			String mac = ((WifiManager) this.context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
			if (mac != null) {
				// Colons are stripped, so "aa:bb:cc" becomes "aabbcc". A null MAC is sent as null.
				mac = mac.replace(":", "");
			}
			params.add(new BasicNameValuePair("mac", mac));
			// Spaces are removed from the model name before it is sent as ptid.
			params.add(new BasicNameValuePair("ptid", Build.MODEL.replace(" ", "")));
			params.add(new BasicNameValuePair("pdid", pdid));
			params.add(new BasicNameValuePair("csid", csid));
			params.add(new BasicNameValuePair("vcd", getVersionCode()));
			// The network call runs on its own thread, so register returns right away.
			new RegisterRequest(this, params).start();
		}
	}
}
