/*
 * Keeps a repeating wake-up alarm that broadcasts to AlarmReceiver at the refresh interval from
 * preferences. EventBus events control it: a RefreshEvent starts, restarts or stops it, an
 * UnusedHolder stops it together with the service, and a MarketKey mutes that key through
 * AlarmReceiver.scheduleAlarm. A non-null alarmIntent marks the alarm as running, so startAlarm
 * does nothing until stopAlarm clears it.
 */
package com.hf.bitcoinalert.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.hf.bitcoinalert.R;
import com.hf.bitcoinalert.fetch.UnusedHolder;
import com.hf.bitcoinalert.model.MarketKey;
import com.hf.bitcoinalert.model.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class FetchDataService extends Service {
	private PendingIntent alarmIntent;
	private AlarmManager alarmManager;
	private Intent intent;
	private String refreshKey;
	private EventBus eventBus;

	/**
	 * The preference is in seconds, defaulting to 5. Unparsable values and results of 1000 ms or
	 * less become 5000 ms, so "30" gives 30000 ms and "1" gives 5000 ms. The first broadcast is
	 * due at once.
	 */
	private void startAlarm() {
		if (this.alarmIntent == null) {
			Calendar calendar = Calendar.getInstance();
			alarmIntent = PendingIntent.getBroadcast(getApplicationContext(),
				0, this.intent, 0);
			String time_string = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext())
					.getString(this.refreshKey, "5");
			int refreshTime = 5000;
			try {
				refreshTime = 1000 * Integer.parseInt(time_string);
			} catch (Exception e) {
				e.printStackTrace();
				refreshTime = 5000;
			}
			if (refreshTime <= 1000) {
				refreshTime = 5000;
			}			
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), refreshTime, alarmIntent);
		}
	}

	private void stopAlarm() {
		if (alarmIntent != null) {
			alarmManager.cancel(alarmIntent);
			alarmIntent = null;
		}
	}

	/**
	 * Stopping first clears alarmIntent, so startAlarm rereads the interval instead of returning
	 * early.
	 */
	private void restartAlarm() {
		stopAlarm();
		startAlarm();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		refreshKey = getResources().getString(R.string.pref_key_refresh_time);
		intent = new Intent(this, AlarmReceiver.class);
		eventBus = EventBus.getDefault();
		eventBus.register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(FetchDataService.class.getSimpleName(), "i am destroyed!");
		if (eventBus != null) {
			eventBus.unregister(this);
		}
	}

	public void onEvent(UnusedHolder event) {
		stopAlarm();
		// The bus is set to null after unregistering, so onDestroy skips a second unregister.
		eventBus.unregister(this);
		eventBus = null;
		stopSelf();
	}

	public void onEvent(RefreshEvent event) {
		
		if (event.isRestart()){
			if (event.isEnabled()) {
				restartAlarm();
			}else{
				stopAlarm();
			}
		}else{
			if (event.isEnabled()){
				startAlarm();
			}else{
				stopAlarm();
			}
		}
	}

	public void onEvent(MarketKey event) {
		AlarmReceiver.scheduleAlarm(event.getName());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startAlarm();
		return super.onStartCommand(intent, flags, startId);
	}
}
