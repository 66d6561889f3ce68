package com.ralvirio.sugarking;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the real AndroidLauncher under Robolectric on the device stand-in, runs it
 * for -Dseconds (8 by default) and prints each screen that the game shows as it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRun {

	@Test
	public void run() {
		Device device = Device.launch();
		final Screen[] shown = { null };
		device.waitFor(Double.parseDouble(System.getProperty("seconds", "8")), () -> {
			Screen screen = device.screen();
			if (screen != null && screen != shown[0]) {
				shown[0] = screen;
				System.out.println("screen: " + screen.getClass().getSimpleName());
			}
			return false;
		});
		device.stop();
	}
}
