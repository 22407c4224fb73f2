/*
 * Holds a reference to its bundle and a StringBuilder, and creates a MessageFormat for the locale
 * only when hasFormat is true, leaving it null otherwise.
 */
package com.calrorix.net.center;

import java.text.MessageFormat;
import java.util.Locale;

final class BundleFormatter {

	final LocaleBundle bundle;
	private StringBuilder sb;
	private MessageFormat format;

	public BundleFormatter (LocaleBundle bundle, Locale locale, boolean hasFormat) {
		this.bundle = bundle;
		this.sb = new StringBuilder();
		if(hasFormat) {
			this.format = new MessageFormat("", locale);
		}

	}

}
