/*
 * Stand-in, in stubs/, for the ad wall and points service (not rebuilt). It answers unpaid: every
 * spend of points fails, so nothing is unlocked through it. The ad wall and close only log.
 */
package cn.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
	private static AppConnect instance;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	public void spendPoints(int points, UpdatePointsNotifier notifier) {
		notifier.getUpdatePointsFailed("stand-in: no points to spend");
	}

	public void showAppOffers(Context context) {
		Log.i("AppConnect", "showAppOffers");
	}

	public void close() {
		Log.i("AppConnect", "close");
	}
}
