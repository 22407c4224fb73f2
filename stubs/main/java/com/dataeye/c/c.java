// Stand-in for the DataEye analytics SDK: the report thread started on pause; counts its runs, sends nothing.
package com.dataeye.c;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class c extends Thread {

	/** How many report threads have run to their end. */
	public static final AtomicInteger runs = new AtomicInteger();

	public c (Context context) {
	}

	@Override
	public void run () {
		runs.incrementAndGet();
	}
}
