/*
 * Runnable posted by AndroidHost.refresh that calls ChargeManager.bindHandler on the UI thread.
 */
package com.calrorix.candy.android;

import com.calrorix.candy.panel.ChargeManager;

final class UiThreadTask implements Runnable {
	final AndroidHost host;

	UiThreadTask(AndroidHost host) {
		this.host = host;
	}

	@Override
	public final void run() {
		ChargeManager.bindHandler();
	}
}
