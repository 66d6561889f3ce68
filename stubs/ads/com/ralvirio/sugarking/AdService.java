package com.ralvirio.sugarking;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK, which is not rebuilt here. It shows a placeholder banner and
 * placeholder interstitials with the word AD, counts the interstitials asked for, and can be
 * stopped and started again. It serves no real ads.
 */
public class AdService {

	private Activity activity;
	private TextView banner;
	private int interstitials;
	private boolean running = true;

	/**
	 * The SDK's placement options are taken as given; the placeholder banner sits at the bottom.
	 */
	public void addView(Activity activity, RelativeLayout layout, boolean option1, boolean option2,
			boolean option3, int value1, int value2, boolean option4) {
		this.activity = activity;
		banner = placeholder(activity, Color.rgb(255, 200, 0));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(banner, params);
	}

	/**
	 * Shows one placeholder interstitial, closed by a tap, while the service runs.
	 */
	public boolean isInterstitial() {
		if (!running)
			return false;
		interstitials++;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(activity);
				TextView view = placeholder(activity, Color.rgb(255, 120, 0));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setContentView(view);
				dialog.show();
			}
		});
		return true;
	}

	public int getInterstitials() {
		return interstitials;
	}

	public void StopAdService() {
		running = false;
		banner.setVisibility(View.GONE);
	}

	public void StartAdService() {
		running = true;
		banner.setVisibility(View.VISIBLE);
	}

	private static TextView placeholder(Activity activity, int colour) {
		TextView view = new TextView(activity);
		view.setText("AD");
		view.setTextColor(Color.BLACK);
		view.setBackgroundColor(colour);
		view.setPadding(40, 10, 40, 10);
		return view;
	}
}
