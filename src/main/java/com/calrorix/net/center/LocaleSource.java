package com.calrorix.net.center;

import java.util.Locale;

/**
 * A contract with a refresh hook and an accessor for the current Locale.
 */
public interface LocaleSource {

	void refresh ();

	Locale getLocale ();
}
