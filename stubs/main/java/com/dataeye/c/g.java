// Stand-in for the DataEye analytics SDK: its work on resume after init, counted; nothing is sent.
package com.dataeye.c;

public class g {

	/** How many times a() ran. */
	public static int runs;

	public static void a () {
		runs++;
	}
}
