/*
 * Checks BoardHelper.parseLevelData on one level text and on edited copies of it, reading the
 * returned raw HashMap by key. Scalar entries come back as plain values, box and candy as
 * LevelData, and fruit as a CandyList. Each edit is a String.replace, so LEVEL must keep the exact
 * substrings the tests search for.
 */
package com.calrorix.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrorix.net.center.json.CandyList;
import com.calrorix.net.center.json.LevelData;

import org.junit.Test;

import java.util.HashMap;

public class LevelFileTest {

	/**
	 * box maps a cell index to a quoted "1" or "0", candy maps a cell index to its list of layer
	 * names, and fruit holds three counts.
	 */
	private static final String LEVEL = "{\"type\":\"move\",\"parameter\":20,\"target\":3000,"
			+ "\"box\":{\"0\":\"1\",\"1\":\"0\"},\"candy\":{\"0\":[\"brick1\",\"candy2\"]},\"fruit\":[0,1,2]}";

	@Test
	public void goodLevelGivesEveryKey() throws Exception {
		HashMap level = BoardHelper.parseLevelData(LEVEL);
		assertEquals("move", level.get("type"));
		assertEquals(20, level.get("parameter"));
		assertEquals(3000, level.get("target"));
		assertEquals("0", ((LevelData) level.get("box")).getString("1"));
		CandyList layers = ((LevelData) level.get("candy")).getArray("0");
		assertEquals(2, layers.length());
		assertEquals("candy2", layers.getString(1));
		assertEquals(2, ((CandyList) level.get("fruit")).getInt(2));
	}

	@Test
	public void badValueStopsAtThatKey() {
		// Making target a string loses both target and type, though type comes first in the text,
		// while parameter and candy survive.
		HashMap level = BoardHelper.parseLevelData(LEVEL.replace("\"target\":3000", "\"target\":\"many\""));
		assertEquals(20, level.get("parameter"));
		assertTrue(level.containsKey("candy"));
		assertFalse(level.containsKey("target"));
		assertFalse(level.containsKey("type"));
	}

	@Test
	public void missingKeyIsLeftOut() {
		HashMap level = BoardHelper.parseLevelData(LEVEL.replace(",\"fruit\":[0,1,2]", ""));
		assertEquals("move", level.get("type"));
		assertFalse(level.containsKey("fruit"));
	}

	@Test
	public void brokenTextGivesNoKeys() {
		// Cut-off text gives an empty map, not an exception.
		assertTrue(BoardHelper.parseLevelData("{\"parameter\":20,").isEmpty());
	}
}
