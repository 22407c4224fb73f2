package com.calrorix.net.center.json;

import java.util.ArrayList;

/**
 * A JSON array, read by LevelData: a cell's candy names, bottom layer first, or a level's fruit
 * targets. An index out of range or a value of another type throws JsonException.
 */
public final class CandyList {

	private final ArrayList<Object> values;

	CandyList (ArrayList<Object> values) {
		this.values = values;
	}

	public final int length () {
		return values.size();
	}

	public final String getString (int index) throws JsonException {
		return LevelData.toString(get(index), index);
	}

	/**
	 * A JSON number without fraction, or a decimal string such as "1" or "-1", within int range.
	 */
	public final int getInt (int index) throws JsonException {
		return LevelData.toInt(get(index), index);
	}

	private Object get (int index) throws JsonException {
		if (index < 0 || index >= values.size()) {
			throw new JsonException("Index " + index + " out of range [0.." + values.size() + ")");
		}
		return values.get(index);
	}
}
