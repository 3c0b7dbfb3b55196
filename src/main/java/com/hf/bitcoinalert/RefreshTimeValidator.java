/*
 * Checks edits to SettingsActivity's refresh-time preference. Returning false rejects the value,
 * so it is neither saved nor reported to onSharedPreferenceChanged.
 */
package com.hf.bitcoinalert;

import android.preference.Preference;
import android.widget.Toast;

class RefreshTimeValidator implements Preference.OnPreferenceChangeListener {
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (newValue == null) {
			return false;
		} else {
			// time stays -1 when parsing fails, as with "abc", and that selects the first toast
			// text. "0" or "-3" selects the second, and "30" gives an empty message and is
			// accepted.
			int time = -1;
			try {
				time = Integer.parseInt(newValue.toString());
			} catch (Exception e) {
			}
			String message = time == -1 ? "请输入数字"
					: time <= 0 ? "刷新时间不能小于0" : "";

			if (message.length() > 0) {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				return false;
			} else
				return true;
		}
	}

	RefreshTimeValidator(SettingsActivity activity) {
		this.activity = activity;
	}

	final SettingsActivity activity;
}
