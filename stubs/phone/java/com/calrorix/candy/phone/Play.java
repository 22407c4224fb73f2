package com.calrorix.candy.phone;

import com.calrorix.candy.android.AndroidLauncher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.BindException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn -q test-compile exec:exec@play): starts the registration server stand-in
 * and AndroidLauncher on the phone stand-in, then reads commands from standard input, one a line:
 * tap X Y, drag X1 Y1 X2 Y2, back, wait S, look, quit. X and Y are in the game's 720x1280 units,
 * y up.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Play.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		try {
			RegisterServer.start();
		} catch (BindException e) {
			System.out.println("register server: 127.0.0.1:7079 is taken (another start?), not started");
		}
		Phone phone = Phone.start(AndroidLauncher.class);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			String[] word = line.trim().split("\\s+");
			try {
				switch (word[0]) {
				case "tap":
					phone.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
					break;
				case "drag":
					phone.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]),
							Float.parseFloat(word[4]));
					break;
				case "back":
					phone.back();
					break;
				case "wait":
					phone.waitSeconds(Double.parseDouble(word[1]));
					break;
				case "look":
					System.out.print(phone.look());
					break;
				case "":
					break;
				default:
					System.out.println("commands: tap X Y, drag X1 Y1 X2 Y2, back, wait S, look, quit");
				}
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				System.out.println("bad command: " + line);
			}
			System.out.flush();
		}
		phone.stop();
	}
}
