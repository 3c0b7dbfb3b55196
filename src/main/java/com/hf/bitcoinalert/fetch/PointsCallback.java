/*
 * Receives a points balance with its owner ID, or a failure message.
 */
package com.hf.bitcoinalert.fetch;

public interface PointsCallback {
	public void onPointsUpdated(String strOwnerID, int amount);

	public void onPointsFailed(String s);
}
