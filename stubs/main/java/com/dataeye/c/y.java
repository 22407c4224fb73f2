// Stand-in for the DataEye analytics SDK: its record of the API calls made, kept in memory.
package com.dataeye.c;

import java.util.ArrayList;
import java.util.List;

public class y {

	/** API call names given to a(String), in order, e.g. "DCAgent_onResume". */
	public static final List<String> calls = new ArrayList<String>();

	public static void a (String call) {
		calls.add(call);
	}
}
