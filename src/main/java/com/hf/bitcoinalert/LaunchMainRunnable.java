/*
 * WelcomeActivity posts this with a delay. It opens MainActivity and finishes the splash, so back
 * cannot return to it.
 */
package com.hf.bitcoinalert;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
	@Override
	public void run() {
		Intent mainIntent = new Intent(activity, MainActivity.class);
		activity.startActivity(mainIntent);
		activity.finish();
	}

	final WelcomeActivity activity;

	LaunchMainRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}
}
