package com.calrorix.net.center.json;

/**
 * Represents JSON null: it equals itself or a Java null, and prints as "null".
 */
final class NullValue {

	@Override
	public final boolean equals (Object o) {
		return o == this || o == null;
	}

	@Override
	public final String toString () {
		return "null";
	}
}
