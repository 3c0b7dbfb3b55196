/*
 * Shows the preference screen from R.xml.preference and turns saved changes into EventBus events.
 * A change to the multi-market selector posts EmptyHolder, and a change to the refresh time posts
 * RefreshEvent(true, true). The change listener is registered in onResume and removed in onPause,
 * so events are posted only while the screen is in the foreground. Opening the screen also stores
 * first_enter_settings as false in user_config.
 */
package com.hf.bitcoinalert;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;

import com.hf.bitcoinalert.model.EmptyHolder;
import com.hf.bitcoinalert.model.RefreshEvent;

import de.greenrobot.event.EventBus;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = getSharedPreferences("user_config", MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("first_enter_settings", false);
		// commit writes synchronously, so the flag is stored before the preference screen is
		// built.
		edit.commit();

		addPreferencesFromResource(R.xml.preference);
		// Invalid input is blocked here, before it reaches the shared preferences, so
		// onSharedPreferenceChanged only sees accepted refresh times.
		EditTextPreference refreshPref = (EditTextPreference) findPreference(getString(R.string.pref_key_refresh_time, ""));
		refreshPref
				.setOnPreferenceChangeListener(new RefreshTimeValidator(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the flag is cleared; unlike MainActivity, this screen reads no key.
		boolean from_notify = intent.getBooleanExtra("from_notify", false);
		if (from_notify) {
			intent.putExtra("from_notify", false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		boolean from_notify = getIntent().getBooleanExtra("from_notify", false);
		if (from_notify) {
			getIntent().putExtra("from_notify", false);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Keys are matched against string resources, so they must equal the keys in the preference
		// XML; any other key is ignored.
		if (key.equals(getString(R.string.pref_key_multi_market_selector))) {
			EventBus.getDefault().post(new EmptyHolder());
		} else if (key.equals(getString(R.string.pref_key_refresh_time))) {
			EventBus.getDefault().post(new RefreshEvent(true, true));
		}
	}
}
