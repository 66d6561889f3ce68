/*
 * Launches the game and checks the Android side of it. The layout must hold the libGDX surface and
 * then the banner, and interstitials asked for through SugerKing.addService must be counted and
 * shown only while the activity is resumed.
 */
package com.ralvirio.sugarking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends GameFlow {

	@Test
	public void launchPutsGameViewAndBannerInTheLayout() {
		device = Device.launch();
		RelativeLayout add = device.activity.findViewById(R.id.add);
		// The order is fixed here: the game view at index 0 and the banner at index 1, which the
		// pause check below relies on.
		assertEquals(2, add.getChildCount());
		assertTrue(add.getChildAt(0) instanceof GLSurfaceView20);
		assertEquals("AD", ((TextView) add.getChildAt(1)).getText().toString());
	}

	@Test
	public void adsFollowTheGameAndTheActivity() {
		device = Device.launch();
		AdService ads = device.activity.adservice;
		SugerKing.addService.showAdd();
		// The dialog is posted with runOnUiThread, so the main looper must run briefly before
		// ShadowDialog has a dialog to return.
		device.run(0.1);
		assertEquals(1, ads.getInterstitials());
		assertNotNull(ShadowDialog.getLatestDialog());

		// Pausing the activity is expected to hide the banner and refuse interstitials, so the
		// count stays at 1 until resume.
		device.controller.pause();
		View banner = ((RelativeLayout) device.activity.findViewById(R.id.add)).getChildAt(1);
		assertEquals(View.GONE, banner.getVisibility());
		SugerKing.addService.showAdd();
		assertEquals(1, ads.getInterstitials());

		device.controller.resume();
		assertEquals(View.VISIBLE, banner.getVisibility());
		SugerKing.addService.showAdd();
		assertEquals(2, ads.getInterstitials());
	}
}
