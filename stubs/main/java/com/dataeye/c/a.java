// Stand-in for the DataEye analytics SDK: the instance created at init, told of each pause.
package com.dataeye.c;

public class a {

	/** The instance, created by i.a(Context); null before init. */
	public static a m_2;

	/** How many times b() was called on this instance. */
	public int pauses;

	public void b () {
		pauses++;
	}
}
