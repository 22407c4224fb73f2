/*
 * Android activity that starts the game. onCreate calls ChargeManager.init and applies three
 * settings on the com.dataeye.c classes, but only while i.c is false; otherwise it calls z.c
 * instead. It then initializes libGDX with a Game built around an AndroidHost for this activity.
 * onPause and onResume forward to those same classes and then to ChargeManager.
 */
package com.calrorix.candy.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dataeye.c.c;
import com.dataeye.c.g;
import com.dataeye.c.i;
import com.dataeye.c.y;
import com.dataeye.c.z;
import com.calrorix.candy.Game;
import com.calrorix.candy.panel.ChargeManager;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		ChargeManager.init(this);
		
		//////////////////DataEye数据采集//////////////////
		// 设置调试模式
		if (i.c) {
			z.c("Invoke DCAgent.setDebugMode() must before DataEye SDK init");
		} else {
			// The debug, report and interval settings are only applied while i.c is false; once
			// it is true they are skipped and z.c is called instead.
			z.a = false;
			y.a("DCAgent_setDebugMode");
		}

		// 设置上报方式
		if (i.c) {
			z.c("Invoke DCAgent.setReportMode() must before DataEye SDK init");
		} else {
			i.k = 1;
			y.a("DCAgent_setReportMode");
		}

		// 设置上报间隔时间
		if (i.c) {
			z.c("Invoke DCAgent.setUploadInterval() must before DataEye SDK init");
		} else {
			i.q = 90000L;
			y.a("DCAgent_setUploadInterval");
		}
		initialize(new Game(new AndroidHost(this)), config);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (i.c) {
			i.b();
			c rTask = new c(this);
			rTask.start();

			if (com.dataeye.c.a.m_2 != null) {
				com.dataeye.c.a.m_2.b();
			}
		}
		y.a("DCAgent_onPause");
		ChargeManager.onResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// i.c is read again after i.a(this), so one call can run both blocks.
			if (!i.c) {
				i.a(this);
			}
			if (i.c) {
				i.a();
				g.a();
			}
			y.a("DCAgent_onResume");
		} catch (Throwable t) {
			// 统计SDK的异常不影响游戏运行
		}
		// This call sits outside the try, so ChargeManager still runs when the calls above throw.
		ChargeManager.onStart();
	}
}
