/*
 * Runs on each broadcast from the repeating alarm and starts a ticker fetch for every market in
 * the saved selection; PriceListener calls notifyThreshold when a price crosses a threshold.
 * Alerts are muted per market and direction by AlarmState entries in a shared static map.
 * scheduleAlarm adds an entry and notifyThreshold drops expired ones. The fetcher, notification
 * manager and context are static and set on the first broadcast, so both methods depend on
 * onReceive having run once.
 */
package com.hf.bitcoinalert.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.hf.bitcoinalert.MainActivity;
import com.hf.bitcoinalert.R;
import com.hf.bitcoinalert.config.CoinNameMap;
import com.hf.bitcoinalert.config.CoinRegistry;
import com.hf.bitcoinalert.fetch.PreferenceListLoader;
import com.hf.bitcoinalert.fetch.TickerFetcher;
import com.hf.bitcoinalert.fetch.TickerListener;
import com.hf.bitcoinalert.format.PriceFormatter;
import com.hf.bitcoinalert.model.Ticker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Keyed by market source plus "_high" or "_low"; an unexpired entry for a key suppresses its
	 * notifications.
	 */
	private static ConcurrentHashMap alarmStates;
	private static TickerFetcher marketFetcher;
	private static NotificationManager notificationManager;
	private static Context appContext;
	private TickerListener priceListener = new PriceListener(this);

	/**
	 * Posts only when notifications are enabled (default on) and the key has no live entry. It
	 * never adds an entry itself, so a key keeps notifying on each crossing fetch until
	 * scheduleAlarm mutes it.
	 */
	final synchronized void notifyThreshold(Ticker ticker,
			Boolean isHighThreshold, float threshold) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		Boolean enableNotify = pref
				.getBoolean(appContext.getString(R.string.pref_key_enable_notify), true);

		if (enableNotify) {
			// For example, a source "x" crossing its high threshold gives the key "x_high".
			String key = ticker.getSource() + "_"
					+ (isHighThreshold ? "high" : "low");
			AlarmState alarmState = (AlarmState) alarmStates.get(key);
			if (alarmState != null && alarmState.isExpired()) {
				alarmStates.remove(key);
				alarmState = null;
			}
			if (alarmState == null) {
				String contentInfo = isHighThreshold ? "已经升到  " + threshold + " 上限，请尽快处理!"
						: "已经降到 " + threshold + " 下限，请尽快处理!";
				long when = System.currentTimeMillis();
				Intent notificationIntent = new Intent(appContext,
						MainActivity.class);
				notificationIntent.putExtra("from_notify", true);
				notificationIntent.putExtra("key", key);
				// The two flags are distinct bits, so adding them has the same effect as OR.
				notificationIntent.setFlags(
						Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT +
						Intent.FLAG_ACTIVITY_SINGLE_TOP);

				// The request code comes from the key, so each key's notification keeps its own
				// PendingIntent and its own extras.
				PendingIntent contentIntent = PendingIntent.getActivity(appContext,
						key.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				PriceFormatter formatter = new PriceFormatter(ticker);
				String marketName = CoinNameMap
						.getInstance().getCoinName(
								ticker.getSource());
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						appContext).setAutoCancel(true)
						.setContentTitle(
								"警告!" + marketName + ":"
										+ formatter.getLastText())
						.setContentInfo(contentInfo).setWhen(when)
						.setContentIntent(contentIntent)
						.setSmallIcon(R.drawable.ic_launcher);
				// Sound defaults to on. A saved ringtone URI for the direction wins; with none
				// saved, the default notification sound is used only while first_enter_settings in
				// user_config is still true, and otherwise the alert is silent.
				Boolean enableSound = pref.getBoolean(
						appContext.getString(R.string.pref_key_sound), true);
				if (enableSound) {
					String soundKey = isHighThreshold ? appContext.getString(R.string.pref_key_high_alarm_sound)
							 : appContext.getString(R.string.pref_key_low_alarm_sound);
					SharedPreferences config = appContext.getSharedPreferences("user_config", Context.MODE_PRIVATE);
					boolean first = config.getBoolean("first_enter_settings", true);
					String soundUri = pref.getString(soundKey,"");
					Uri sound = null;
					if (soundUri.length() > 0){
						sound = Uri.parse(soundUri);
					}else if(first){
						sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					}
					if (sound != null) builder.setSound(sound);
				}
				
				// Vibration defaults to off and runs at once, apart from the notification; -1
				// plays the pattern a single time.
				Boolean vibrate = pref.getBoolean( appContext.getString(R.string.pref_key_vibrate), false);
				// vibrate
				Vibrator v = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
				if (vibrate) {	
					long[] pattern = { 100, 100, 100, 100 }; // OFF/ON/OFF/ON...
					v.vibrate(pattern, -1);
				}
				Notification notification = builder.build();
				// The same tag and id are used for a key, so a new alert replaces the earlier one
				// rather than stacking.
				notificationManager.notify(key, key.hashCode(), notification);
			}
		}
	}

	// Mutes further notifications for this key until the configured delay (minutes) has passed
	public static synchronized void scheduleAlarm(String key) {
		// An unexpired entry is kept as it is, so repeated calls inside the window do not extend
		// it.
		AlarmState alarmState = (AlarmState) alarmStates.get(key);
		if (alarmState != null && alarmState.isExpired()) {
			alarmStates.remove(key);
			alarmState = null;
		}
		if (alarmState == null) {
			Calendar calendar = Calendar.getInstance();
			alarmState = new AlarmState();
			alarmState.startTime = calendar.getTimeInMillis();

			String delay_time_key = appContext.getResources().getString(
					R.string.pref_key_delay_time);
			// The delay is read in minutes, defaulting to 5, and unparsable text also gives 5; a
			// value of "10" read at 12:00 sets endTime to 12:10.
			String time_string = PreferenceManager
					.getDefaultSharedPreferences(appContext)
					.getString(delay_time_key, "5");
			int delayTime = 5;
			try {
				delayTime = Integer.parseInt(time_string);
			} catch (Exception e) {
				delayTime = 5;
			}
			calendar.add(Calendar.MINUTE, delayTime);
			alarmState.endTime = calendar.getTimeInMillis();
			alarmState.key = key;
			alarmStates.put(key, alarmState);
		}
	}

	/**
	 * Creates the shared objects lazily on the first broadcast, then starts one fetch per market,
	 * with results delivered to priceListener.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("AlarmReceiver", "触发");
		if (marketFetcher == null) {
			marketFetcher = new TickerFetcher(context);
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		if (appContext == null) {
			appContext = context;
		}
		if (alarmStates == null) {
			alarmStates = new ConcurrentHashMap();
		}
		@SuppressWarnings("unchecked")
		List<String> selectedMarkets = CoinRegistry.getInstance().getKeys();
		List list = new ArrayList(selectedMarkets);
		list = PreferenceListLoader.loadList(context, 
			context.getString(R.string.pref_key_multi_market_selector),list);
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			String marketName = (String) iterator.next();
			marketFetcher.fetchTicker(marketName, this.priceListener);
		}
	}

}
