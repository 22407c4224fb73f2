// Stand-in for the DataEye analytics SDK: its debug flag and log, kept in memory.
package com.dataeye.c;

import java.util.ArrayList;
import java.util.List;

public class z {

	/** Debug mode. */
	public static boolean a;

	/** Warnings logged by c(String), in order. */
	public static final List<String> warnings = new ArrayList<String>();

	public static void c (String message) {
		warnings.add(message);
	}
}
