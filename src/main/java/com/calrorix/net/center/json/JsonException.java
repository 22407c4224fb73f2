package com.calrorix.net.center.json;

/**
 * A checked exception carrying only a message, so callers must catch or declare it.
 */
public final class JsonException extends Exception {
	//<editor-fold desc="constructors">

	public JsonException (String detailMessage) {
		super(detailMessage);
	}

	//</editor-fold>
}
