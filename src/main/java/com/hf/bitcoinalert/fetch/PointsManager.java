/*
 * Wraps the AppConnect SDK instance for one context. init obtains the instance, and spendPoints2
 * spends points and routes the result through a PointsNotifier, which uses this class's handler.
 */
package com.hf.bitcoinalert.fetch;

import android.content.Context;
import android.os.Handler;

import cn.waps.AppConnect;

public class PointsManager {

	private Context context;
	Handler handler;

	public PointsManager(Context context) {
		this.context = context;
		// A Handler built with no arguments binds to the constructing thread's looper, so the
		// callbacks posted through it run on that thread.
		handler = new Handler();
	}

	public void init() {
		AppConnect.getInstance(this.context);
	}

	public void spendPoints2(int paramInt, PointsCallback callback) {
		AppConnect.getInstance(this.context).spendPoints(paramInt,
				new PointsNotifier(this, callback));
	}

	public void showAppOffers2() {
		AppConnect.getInstance(this.context).showAppOffers(this.context);
	}

	public void close2() {
		AppConnect.getInstance(this.context).close();
	}
}
