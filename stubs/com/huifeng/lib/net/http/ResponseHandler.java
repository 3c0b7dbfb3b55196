/*
 * Stand-in, in stubs/: part of the replacement of the app maker's HTTP helper library. Delivers a
 * response body (a String) or a failure on the thread that created the handler.
 */
package com.huifeng.lib.net.http;

import android.os.Handler;

public abstract class ResponseHandler {
	private final Handler handler = new Handler();

	public void onSuccess(Object content) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}

	void sendSuccess(final String body) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onSuccess(body);
			}
		});
	}

	void sendFailure(final Throwable t, final String strMsg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(t, strMsg);
			}
		});
	}
}
