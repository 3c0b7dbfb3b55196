/*
 * Drives the app through Robolectric for the tests. launch walks from the welcome screen to the
 * main screen, starts the service and registers this object on the default EventBus. fireAlarm
 * triggers one fetch round and waits on the MarketInfo events that registration counts, and row
 * and rows read the resulting row views. launch must run before fireAlarm, row or rows, since they
 * use main and the registration. reset must run after each test because the fields it clears are
 * static.
 */
package com.hf.bitcoinalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hf.bitcoinalert.config.CoinRegistry;
import com.hf.bitcoinalert.fetch.PreferenceListLoader;
import com.hf.bitcoinalert.model.MarketInfo;
import com.hf.bitcoinalert.service.FetchDataService;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part, as Android would: follows the app's intents, starts its service, fires
 * its alarm and runs the main looper. Every app class is created by the app itself.
 */
public class Host {
	/**
	 * Set by launch and null until then; tests reach the live MainActivity and deliver new intents
	 * through it.
	 */
	public ActivityController<MainActivity> main;
	public FetchDataService service;
	/**
	 * Number of MarketInfo events received since launch registered this object; fireAlarm compares
	 * it with its target.
	 */
	private int marketInfos;

	/** Clears the app's singletons, which outlive one test in Robolectric's sandbox. */
	static void reset() throws Exception {
		clear("com.hf.bitcoinalert.config.PriceConfig", "instance");
		clear("com.hf.bitcoinalert.service.PurchasedMarkets", "instance");
		clear("com.hf.bitcoinalert.service.AlarmReceiver", "appContext");
		clear("com.hf.bitcoinalert.service.AlarmReceiver", "alarmStates");
		clear("com.hf.bitcoinalert.service.AlarmReceiver", "marketFetcher");
		clear("de.greenrobot.event.EventBus", "defaultInstance");
		// This list is emptied in place rather than set to null, so a test's purchases do not
		// reach the next test.
		Field list = Class.forName("com.hf.bitcoinalert.service.PurchasedMarkets").getDeclaredField("purchasedMarkets");
		list.setAccessible(true);
		((List) list.get(null)).clear();
	}

	private static void clear(String className, String field) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches WelcomeActivity, follows its delayed intent to MainActivity and starts the service. */
	public MainActivity launch() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Running the main looper 2000 ms ahead lets the welcome screen's delayed start of
		// MainActivity happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent mainIntent = shadowOf(welcome).getNextStartedActivity();
		assertTrue(welcome.isFinishing());
		assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
		main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
		Intent serviceIntent = shadowOf(app()).getNextStartedService();
		assertEquals(FetchDataService.class.getName(), serviceIntent.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
		service = Robolectric.buildService(FetchDataService.class, serviceIntent).create()
				.startCommand(0, 1).get();
		// Registering here lets onEvent count MarketInfo posts from now on; the idle that follows
		// runs whatever the launch posted to the main looper.
		EventBus.getDefault().register(this);
		idle();
		return main.get();
	}

	public void onEvent(MarketInfo info) {
		marketInfos++;
	}

	static AlarmManager alarmManager() {
		return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
	}

	/** Fires the service's repeating alarm once and waits until every fetched market has answered. */
	public void fireAlarm() throws Exception {
		// The target is the events seen so far plus one per market in the loaded selection list.
		// For example, 3 events seen and 2 selected markets means waiting for 5.
		int expected = marketInfos + PreferenceListLoader.loadList(app(),
				app().getString(R.string.pref_key_multi_market_selector),
				CoinRegistry.getInstance().getKeys()).size();
		// Sends the PendingIntent of the alarm the service scheduled when it started, as the
		// system would when the alarm goes off.
		shadowOf(alarmManager()).peekNextScheduledAlarm().operation.send();
		// Gives up after 20 seconds without failing, so callers check results themselves. Each
		// round runs the main looper so posted results reach the views, then sleeps 10 ms.
		long end = System.currentTimeMillis() + 20000;
		while (marketInfos < expected && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(10);
		}
	}

	/** The row view of the market shown under that name. */
	public View row(String name) {
		List<View> views = new ArrayList<View>();
		// Scans the pager's whole view tree, so rows of both pages are searched.
		collect(main.get().findViewById(R.id.pager), views);
		for (View row : views) {
			if (text(row, R.id.tvCoinMarket).equals(name)) {
				return row;
			}
		}
		// Null when no row shows that name.
		return null;
	}

	/** Each row of both pages: market name, last, high, low. */
	public List<String[]> rows() {
		List<View> views = new ArrayList<View>();
		collect(main.get().findViewById(R.id.pager), views);
		List<String[]> rows = new ArrayList<String[]>();
		for (View row : views) {
			rows.add(new String[] { text(row, R.id.tvCoinMarket), text(row, R.id.tvCoinLast),
					text(row, R.id.tvCoinHigh), text(row, R.id.tvCoinLow) });
		}
		return rows;
	}

	private static void collect(View view, List<View> rows) {
		// A view with the container id holds rows: its direct children are taken as rows and not
		// searched further. Other view groups are searched recursively, and leaf views are
		// ignored.
		if (view.getId() == R.id.llContainer) {
			ViewGroup container = (ViewGroup) view;
			for (int i = 0; i < container.getChildCount(); i++) {
				rows.add(container.getChildAt(i));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), rows);
			}
		}
	}

	static String text(View row, int id) {
		// Assumes the row holds a TextView with that id; any other view type fails the cast.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
