/*
 * Hosts the game on Android: onCreate inflates the layout, embeds the libGDX view of SugerKing
 * into the RelativeLayout found by id, then attaches an AdService to that same layout. The
 * activity is itself the ActionResolver handed to the game, so showAdd calls from game code reach
 * adservice, and pause and resume stop and restart that service.
 */
package com.ralvirio.sugarking;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ralvirio.sugarking.controller.ActionResolver;

public class AndroidLauncher extends AndroidApplication implements ActionResolver {
	private RelativeLayout rl;
	public AdService adservice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_main);
		rl = findViewById(R.id.add);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock = true;
		config.numSamples = 2;

		View v = initializeForView(new SugerKing(this), config);
		rl.addView(v);

		adservice = new AdService();
		adservice.addView(this, rl, false, false, true, 104, 138, true);
	}

	@Override
	public void showAdd() {
		adservice.isInterstitial();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adservice.StopAdService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adservice.StartAdService();
	}
}
