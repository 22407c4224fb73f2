// Stand-in for the DataEye analytics SDK: tool-use events, kept in memory; nothing is sent.
package com.dataeye;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

	/** Events given to a(...), in order, each as its three arguments, e.g. {"2", "bomp", "none"}. */
	public static final List<String[]> events = new ArrayList<String[]>();

	public static void a (String id, String tool, String value) {
		events.add(new String[] {id, tool, value});
	}
}
