/*
 * Bridges the Android activity to LocaleSource: getLocale reads the activity's current
 * configuration locale, and refresh posts a UiThreadTask to the UI thread.
 */
package com.calrorix.candy.android;

import com.calrorix.net.center.LocaleSource;

import java.util.Locale;

final class AndroidHost implements LocaleSource {
	final AndroidLauncher launcher;

	AndroidHost(AndroidLauncher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public final Locale getLocale() {
		return launcher.getResources().getConfiguration().locale;
	}

	@Override
	public final void refresh() {
		launcher.runOnUiThread(new UiThreadTask(this));
	}
}
