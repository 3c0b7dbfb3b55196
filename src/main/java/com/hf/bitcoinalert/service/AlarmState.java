/*
 * Marks a notification key as muted from startTime to endTime, both in epoch milliseconds.
 */
package com.hf.bitcoinalert.service;

import java.util.Calendar;

class AlarmState {
	long startTime;
	long endTime;
	String key;

	Boolean isExpired() {
		long now = Calendar.getInstance().getTimeInMillis();
		if (this.endTime < now) {
			return true;
		}
		return false;
	}
}
