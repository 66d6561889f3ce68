package com.ralvirio.sugarking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.ralvirio.sugarking.controller.GameVars;
import com.ralvirio.sugarking.controller.GameWorld;
import com.ralvirio.sugarking.view.Level;
import com.ralvirio.sugarking.view.MainPage;
import com.ralvirio.sugarking.view.Play;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the real AndroidLauncher on the device stand-in and walks to a page as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameFlow {

	protected Device device;

	@After
	public void stopDevice() {
		if (device != null)
			device.stop();
	}

	/**
	 * The level that a previous run left in the game's preferences.
	 */
	protected static void storeLevel(int level) {
		preferences().edit().putInt("level", level).commit();
	}

	protected static int storedLevel() {
		return preferences().getInt("level", 0);
	}

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("CUPSNSUGER", Context.MODE_PRIVATE);
	}

	/**
	 * Launches and waits until the main page has zoomed out and takes taps.
	 */
	protected MainPage mainPage() {
		device = Device.launch();
		assertTrue(device.waitFor(15, () -> device.screen() instanceof MainPage));
		MainPage page = (MainPage) device.screen();
		OrthographicCamera cam = getField(page, "cam");
		assertTrue(device.waitFor(10, () -> Math.floor(cam.position.y) == 240));
		return page;
	}

	protected Level levelPage() {
		mainPage();
		device.tap(406, 102);
		assertTrue(device.waitFor(5, () -> device.screen() instanceof Level));
		return (Level) device.screen();
	}

	/**
	 * Taps a level number of the first page, 1 to 10.
	 */
	protected GameWorld play(int level) {
		if (level > 1)
			storeLevel(level);
		levelPage();
		int i = level - 1;
		device.tap((i < 5 ? 125 : 115) + 100 * (i % 5), i < 5 ? 230 : 105);
		assertTrue(device.waitFor(5, () -> device.screen() instanceof Play));
		return getField(device.screen(), "world");
	}

	/**
	 * A stroke through world points (48 x 28), sent as page points.
	 */
	protected void stroke(float... world) {
		float[] page = new float[world.length];
		for (int i = 0; i < world.length; i++)
			page[i] = world[i] * GameVars.page_width / GameVars.world_width;
		device.drag(page);
	}
}
