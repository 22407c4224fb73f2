// Stand-in for the DataEye analytics SDK: its settings and session state, kept in memory; sends nothing.
package com.dataeye.c;

import android.content.Context;

public class i {

	/** Whether the SDK is initialized; set by a(Context), read by the launcher. */
	public static boolean c;
	/** Report mode, set by the launcher before init. */
	public static int k;
	/** Upload interval in milliseconds, set by the launcher before init. */
	public static long q;

	/** Sessions started by a() and ended by b(). */
	public static int sessionStarts, sessionEnds;

	/** Initializes the SDK: sets c and creates the instance a.m_2. */
	public static void a (Context context) {
		a.m_2 = new a();
		c = true;
	}

	/** Starts a session (the launcher's onResume). */
	public static void a () {
		sessionStarts++;
	}

	/** Ends a session (the launcher's onPause). */
	public static void b () {
		sessionEnds++;
	}
}
