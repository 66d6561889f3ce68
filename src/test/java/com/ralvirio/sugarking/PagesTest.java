/*
 * Walks the menus through taps and BACK on an 800 x 480 page with y up, and checks what each page
 * does. It covers the splash's minimum time, the looping music, the cross-fade and what it frees,
 * the help panel and exit box, the browser link, and the stored level across a relaunch. Private
 * fields are read with getField, and game state is changed on the GL thread through device.query.
 */
package com.ralvirio.sugarking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvirio.sugarking.controller.GameVars;
import com.ralvirio.sugarking.controller.TransitionScreen;
import com.ralvirio.sugarking.view.Level;
import com.ralvirio.sugarking.view.MainPage;
import com.ralvirio.sugarking.view.Play;
import com.ralvirio.sugarking.view.Splash;

import org.junit.Test;

public class PagesTest extends GameFlow {

	@Test
	public void splashShowsAtLeastThreeSecondsThenTheMainPage() {
		device = Device.launch();
		assertTrue(device.waitFor(5, () -> device.screen() instanceof Splash));
		// start_time is in milliseconds, like System.currentTimeMillis below, so the main page
		// must come no sooner than 3000 ms after it.
		long start = getField(device.screen(), "start_time");
		assertTrue(device.waitFor(15, () -> device.screen() instanceof MainPage));
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertTrue(GameVars.loaded);
	}

	@Test
	public void musicLoopsAndGoesOnWhenTheMainPageShowsAgain() {
		levelPage();
		Music bgm = GameVars.music.getMusic("bgm");
		assertTrue(bgm.isPlaying());
		assertTrue(bgm.isLooping());
		device.back();
		assertTrue(device.waitFor(3, () -> device.screen() instanceof MainPage));
		// assertSame shows that going back reuses the loaded Music rather than loading it again,
		// and it keeps playing.
		assertSame(bgm, GameVars.music.getMusic("bgm"));
		assertTrue(bgm.isPlaying());
	}

	@Test
	public void playCrossFadesToTheLevelPageWhoseNumbersPlay() {
		MainPage page = mainPage();
		device.tap(406, 102);
		// Half a second catches the fade while it runs, before it hands over to the Level page.
		assertTrue(device.waitFor(0.5, () -> device.screen() instanceof TransitionScreen));
		TransitionScreen fade = (TransitionScreen) device.screen();
		assertTrue(device.waitFor(3, () -> device.screen() instanceof Level));
		Level level = (Level) device.screen();
		// A short run gives the fade a frame to free its resources after the switch.
		device.run(0.1);
		// the fade frees its buffers and the main page that it faded from
		FrameBuffer buffer = getField(fade, "currentBuffer");
		// A handle of 0 means the colour texture was disposed, because the GL proxy hands out ids
		// from 1, so a live texture never has 0.
		assertEquals(0, buffer.getColorBufferTexture().getTextureObjectHandle());
		assertEquals(0, ((Stage) getField(page, "stage")).getActors().size);
		// Level 1's number, the spot GameFlow.play computes for i = 0: x 125, y 230.
		device.tap(125, 230);
		assertTrue(device.waitFor(3, () -> device.screen() instanceof Play));
		assertEquals(1, GameVars.level);
		assertEquals(0, ((Stage) getField(level, "stage")).getActors().size);
	}

	@Test
	public void aTapOutsidePlayDoesNothing() {
		MainPage page = mainPage();
		// Each tap matches the Play button on one axis only: x 300 at Play's height, then Play's x
		// at y 300.
		device.tap(300, 102);
		device.tap(406, 300);
		device.run(0.5);
		assertSame(page, device.screen());
	}

	@Test
	public void helpSlidesInAndBackSlidesItOut() {
		MainPage page = mainPage();
		Image help = getField(page, "help");
		device.tap(736, 175);
		// help waits at x 800, just off the right edge of the page, and slides to x 0.
		assertTrue(device.waitFor(3, () -> help.getX() == 0));
		device.back();
		assertTrue(device.waitFor(3, () -> help.getX() == 800));
		Image confirm = getField(page, "confirm");
		// When hidden, confirm rests at y 500, above the 480-high page, and it shows at y 150.
		assertEquals(500, confirm.getY(), 0);
	}

	@Test
	public void exitBoxHidesOnNoOrBackAndHelpWaitsForIt() {
		MainPage page = mainPage();
		Image confirm = getField(page, "confirm");
		Image help = getField(page, "help");
		// The first BACK on the main page brings the exit box down instead of leaving.
		device.back();
		assertTrue(device.waitFor(2, () -> confirm.getY() == 150));
		// While the box shows, the help tap is ignored, so help is still at 800 after 1.2 s.
		device.tap(736, 175);
		device.run(1.2);
		assertEquals(800, help.getX(), 0);
		// The box's no button sends it back up, and the next two BACK presses show it and hide it
		// again.
		device.tap(472, 224);
		assertTrue(device.waitFor(2, () -> confirm.getY() == 500));
		device.back();
		assertTrue(device.waitFor(2, () -> confirm.getY() == 150));
		device.back();
		assertTrue(device.waitFor(2, () -> confirm.getY() == 500));
		assertFalse(device.activity.isFinishing());
	}

	@Test
	public void exitEndsTheApp() {
		MainPage page = mainPage();
		Image confirm = getField(page, "confirm");
		device.back();
		assertTrue(device.waitFor(2, () -> confirm.getY() == 150));
		// The exit button sits left of no on the same row.
		device.tap(316, 224);
		assertTrue(device.waitFor(2, () -> device.activity.isFinishing()));
	}

	@Test
	public void privacyButtonOpensThePageInTheBrowser() {
		mainPage();
		device.tap(35, 35);
		// Robolectric records the browser intent instead of opening it, and getNextStartedActivity
		// returns it.
		device.run(0.2);
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://privacy-policy.example/", intent.getDataString());
	}

	@Test
	public void levelPageShowsTheStoredLevelsAcrossARelaunch() {
		Level level = levelPage();
		// A first run with nothing stored writes level 1, and the page builds one number group per
		// reached level.
		assertEquals(1, storedLevel());
		assertEquals(1, ((Group[]) getField(level, "fonts")).length);
		// setLevel runs on the GL thread, as game code does, to store 7.
		device.query(() -> {
			SugerKing.setLevel(7);
			return null;
		});
		// Stopping the GL thread and then ending the activity closes this run, so levelPage below
		// launches a fresh one that must read 7 back from preferences.
		device.stop();
		device.controller.pause().stop().destroy();

		level = levelPage();
		Group[] fonts = getField(level, "fonts");
		assertEquals(7, fonts.length);
		// Each of the seven numbers must be attached to the page.
		for (Group number : fonts)
			assertNotNull(number.getParent());
		device.back();
		assertTrue(device.waitFor(3, () -> device.screen() instanceof MainPage));
	}
}
