/*
 * Splash screen: shows activity_welcome, calls init on a PointsManager, and after 2000 ms runs
 * LaunchMainRunnable to open MainActivity.
 */
package com.hf.bitcoinalert;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.hf.bitcoinalert.fetch.PointsManager;

public class WelcomeActivity extends Activity {
	/**
	 * Created while the activity is constructed on the main thread, so the delayed launch runs on
	 * the UI thread.
	 */
	private Handler handler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		PointsManager pointsManager=new PointsManager(this);
		pointsManager.init();
		
		handler.postDelayed(new LaunchMainRunnable(this), 2000);
	}

	// Leaving the splash screen early (e.g. with back) drops the pending launch.
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
