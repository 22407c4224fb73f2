// Stand-in for the DataEye analytics SDK: level begins, fails and completes, kept in memory; sends nothing.
package com.dataeye.d;

import java.util.ArrayList;
import java.util.List;

public class a {

	/** Levels begun, completed, and failed as {level, reason}, each in order. */
	public static final List<String> begins = new ArrayList<String>();
	public static final List<String> completes = new ArrayList<String>();
	public static final List<String[]> fails = new ArrayList<String[]>();

	/** A level begins. */
	public static void a (String level) {
		begins.add(level);
	}

	/** A level is failed, for the given reason. */
	public static void a (String level, String reason) {
		fails.add(new String[] {level, reason});
	}

	/** A level is completed. */
	public static void b (String level) {
		completes.add(level);
	}
}
