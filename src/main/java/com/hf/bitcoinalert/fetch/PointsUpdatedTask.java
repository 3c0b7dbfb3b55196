/*
 * A Runnable carrying an app name and a points amount. When PointsNotifier posts it, run hands
 * both values to the callback's onPointsUpdated on the handler's thread.
 */
package com.hf.bitcoinalert.fetch;

class PointsUpdatedTask implements Runnable {
	final PointsNotifier notifier;

	private final PointsCallback callback;
	private final String message;
	private final int points;

	PointsUpdatedTask(PointsNotifier notifier, PointsCallback callback,
			String message, int points) {
		this.notifier = notifier;

		this.callback = callback;
		this.message = message;
		this.points = points;
	}

	@Override
	public void run() {
		callback.onPointsUpdated(message, points);
	}

}
