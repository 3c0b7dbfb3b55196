/*
 * Receives the SDK's points results on whatever thread the SDK uses. It reposts each one, as a
 * PointsUpdatedTask or a PointsFailedTask, onto the PointsManager's handler so that the
 * PointsCallback runs on that handler's thread.
 */
package com.hf.bitcoinalert.fetch;

import cn.waps.UpdatePointsNotifier;

class PointsNotifier implements UpdatePointsNotifier {
	final PointsManager manager;

	private final PointsCallback callback;

	PointsNotifier(PointsManager manager, PointsCallback callback) {
		this.manager = manager;

		this.callback = callback;
	}

	@Override
	public void getUpdatePoints(final String appName, int points) {
		manager.handler.post(new PointsUpdatedTask(this, callback, appName,
				points));
	}

	@Override
	public void getUpdatePointsFailed(final String error) {
		manager.handler.post(new PointsFailedTask(this, callback, error));
	}

}
