/*
 * A Runnable that delivers a points failure message to a callback. PointsNotifier posts it to a
 * Handler, so the callback runs on that Handler's thread.
 */
package com.hf.bitcoinalert.fetch;

class PointsFailedTask implements Runnable {
	final PointsNotifier notifier;

	private final PointsCallback callback;
	private final String message;

	PointsFailedTask(PointsNotifier notifier, PointsCallback callback,
			String message) {
		this.notifier = notifier;

		this.callback = callback;
		this.message = message;
	}

	@Override
	public void run() {
		callback.onPointsFailed(message);
	}

}
