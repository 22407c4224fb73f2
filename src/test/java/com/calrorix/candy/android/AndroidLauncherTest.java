/*
 * Starts the launcher on a simulated phone backed by the local registration server. It checks the
 * title screen's actors and taps through to the world map. It then starts the launcher again to
 * check that the device is not registered twice.
 */
package com.calrorix.candy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrorix.candy.phone.Phone;
import com.calrorix.candy.phone.RegisterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting the game as its users do: the title screen, the world map, and one registration. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test
	public void startShowsTitleThenMapAndRegistersOnce() throws Exception {
		RegisterServer server = RegisterServer.start();
		// The server lives once per JVM and may already have seen this device id, so counts are
		// taken relative to this baseline.
		int before = server.requests(Phone.DEVICE_ID);
		Phone phone = Phone.start(AndroidLauncher.class);
		phone.waitSeconds(3);
		String title = phone.look();
		for (String shown : new String[] { "currentScreen: StageHead", "startbg", "tdzy", "play.png", "sound01",
				"music01", "about", "moregame" }) {
			assertTrue(title, title.contains(shown));
		}
		assertEquals(before + 1, server.requests(Phone.DEVICE_ID));

		phone.tap(360, 260);
		phone.waitSeconds(1);
		String map = phone.look();
		assertTrue(map, map.contains("currentScreen: StageMap") && map.contains("LevelNode"));
		phone.stop();

		phone = Phone.start(AndroidLauncher.class);
		phone.waitSeconds(1);
		// The second start must post nothing, so the count stays one above the baseline.
		assertEquals(before + 1, server.requests(Phone.DEVICE_ID));
		phone.stop();
	}
}
