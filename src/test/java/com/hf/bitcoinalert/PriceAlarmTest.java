/*
 * Covers price alarms on the Huobi and OKCoin LTC markets, whose ticker files each test gets
 * before the server starts. The tests cover unlocking a market through points, saving thresholds
 * from its dialog, notifications when the last price crosses a threshold, muting from a tapped
 * notification, and the encoded file of unlocked markets. Thresholds and preferences are written
 * straight through PriceConfig and the default SharedPreferences before launch, so the first fetch
 * already sees them. JUnit builds a new instance, and so a new Host, per test, and each test ends
 * with Host.reset.
 */
package com.hf.bitcoinalert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;

import com.hf.bitcoinalert.config.PriceConfig;
import com.hf.bitcoinalert.config.StoragePaths;
import com.hf.bitcoinalert.service.AlarmReceiver;
import com.hf.bitcoinalert.service.PurchasedMarkets;
import com.hf.bitcoinalert.util.Base64;
import com.hf.bitcoinalert.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ticker.TickerServer;

@RunWith(RobolectricTestRunner.class)
public class PriceAlarmTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private Host host = new Host();

	@Before
	public void serve() throws Exception {
		// Huobi's last is 4211.3 and OKCoin LTC's is 101.35; the thresholds below are set just
		// around these.
		Files.write(new File(folder.getRoot(), "huobiTicker.json").toPath(),
				"{\"ticker\":{\"buy\":4210,\"sell\":4212,\"last\":4211.3,\"vol\":1,\"high\":4350,\"low\":4105.2}}".getBytes());
		Files.write(new File(folder.getRoot(), "OKCoinLTC.json").toPath(),
				"{\"ticker\":{\"buy\":101,\"sell\":102,\"last\":101.35,\"vol\":5,\"high\":106.8,\"low\":98.7}}".getBytes());
		server = TickerServer.start(folder.getRoot());
	}

	@After
	public void stop() throws Exception {
		server.stop(0);
		Host.reset();
	}

	private static String purchasedFile() {
		// The unlocked-market file in the config dir holds the Base64 of keys, each followed by
		// '-', so one market gives huobiTicker-.
		return StoragePaths.getInstance().getConfigDir() + "manefn.data";
	}

	private static NotificationManager notifications() {
		return (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Only Boolean is told apart; any other value is written as a String. commit writes before
	 * returning, so the app's next read sees the value.
	 */
	private static void setPref(int key, Object value) {
		String name = Host.app().getString(key);
		if (value instanceof Boolean) {
			PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putBoolean(name, (Boolean) value).commit();
		} else {
			PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putString(name, (String) value).commit();
		}
	}

	@Test
	public void lockedMarketSpendsPointsAndTheUnpaidAnswerShowsTheAdWall() {
		host.launch();
		host.row("Huobi").findViewById(R.id.btnPriceSetting).performClick();
		Host.idle();

		// AppConnect answers every spend as failed. The click therefore ends with the toast, the
		// ad wall logged, a progress dialog left closed, and no market stored as purchased, in
		// memory or on file.
		assertEquals("下一个APP,就开通报警功能！", ShadowToast.getTextOfLatestToast());
		assertEquals("showAppOffers", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(latest instanceof ProgressDialog);
		assertFalse(latest.isShowing());
		assertFalse(PurchasedMarkets.getInstance().isPurchased("huobiTicker"));
		assertFalse(new File(purchasedFile()).exists());
	}

	private AlertDialog openPriceDialog() {
		host.row("Huobi").findViewById(R.id.btnPriceSetting).performClick();
		Host.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void unlockedMarketSavesThresholdsFromTheDialog() throws Exception {
		// Writing the file before launch marks Huobi as unlocked, so its price button opens the
		// threshold dialog instead of spending points.
		FileUtil.writeFile(purchasedFile(), Base64.encode("huobiTicker-".getBytes("UTF-8")));
		host.launch();
		// One fetch first, so the dialog's hint can show the current price.
		host.fireAlarm();

		AlertDialog dialog = openPriceDialog();
		EditText high = (EditText) dialog.findViewById(R.id.editHigh);
		EditText low = (EditText) dialog.findViewById(R.id.editLow);
		// \D* skips the currency sign before 4,211.3.
		assertTrue(high.getHint().toString(), high.getHint().toString().matches("当前价位：\\D*4,211.3"));
		high.setText("4300.5");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();

		assertEquals(4300.5f, PriceConfig.getInstance().getPrice("huobiTicker", true), 0f);
		// The low field was left empty and reads back as -1; reopening the dialog shows it empty
		// again.
		assertEquals(-1f, PriceConfig.getInstance().getPrice("huobiTicker", false), 0f);
		// The row's button text changes once a threshold is saved.
		assertEquals("修改价位报警", ((Button) host.row("Huobi").findViewById(R.id.btnPriceSetting)).getText());

		dialog = openPriceDialog();
		assertEquals("4300.5", ((EditText) dialog.findViewById(R.id.editHigh)).getText().toString());
		assertEquals("", ((EditText) dialog.findViewById(R.id.editLow)).getText().toString());

		((EditText) dialog.findViewById(R.id.editHigh)).setText(".");
		((EditText) dialog.findViewById(R.id.editLow)).setText("4100");
		// A lone "." in high is not a number, so high keeps 4300.5 while the valid low of 4100 is
		// still saved.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals(4300.5f, PriceConfig.getInstance().getPrice("huobiTicker", true), 0f);
		assertEquals(4100f, PriceConfig.getInstance().getPrice("huobiTicker", false), 0f);
	}

	@Test
	public void crossedThresholdsNotifyWithTheSettingsOfJobFive() throws Exception {
		// Huobi's high of 4200 is below its last of 4211.3, and OKCoin LTC's low of 102 is above
		// its last of 101.35, so both cross on the first fetch.
		PriceConfig.getInstance().savePrice("huobiTicker", true, 4200f);
		PriceConfig.getInstance().savePrice("OKCoinLTC", false, 102f);
		setPref(R.string.pref_key_vibrate, true);
		host.launch();
		host.fireAlarm();

		// Notifications are tagged with the market key plus _high or _low, and the tag's hashCode
		// is the id.
		Notification high = shadowOf(notifications()).getNotification("huobiTicker_high", "huobiTicker_high".hashCode());
		assertTrue(high.extras.getString(Notification.EXTRA_TITLE).matches("警告!Huobi:\\D*4,211.3"));
		assertEquals("已经升到  4200.0 上限，请尽快处理!", high.extras.getString(Notification.EXTRA_INFO_TEXT));
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, high.sound);
		Notification low = shadowOf(notifications()).getNotification("OKCoinLTC_low", "OKCoinLTC_low".hashCode());
		assertEquals("已经降到 102.0 下限，请尽快处理!", low.extras.getString(Notification.EXTRA_INFO_TEXT));
		// Exactly these two are posted, and with vibrate on the pattern is 100, 100, 100, 100.
		assertEquals(2, shadowOf(notifications()).size());
		Vibrator vibrator = (Vibrator) Host.app().getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[] { 100, 100, 100, 100 }, shadowOf(vibrator).getPattern());

		notifications().cancelAll();
		// With notifying off, the same crossed prices post nothing.
		setPref(R.string.pref_key_enable_notify, false);
		host.fireAlarm();
		assertEquals(0, shadowOf(notifications()).size());
	}

	private Intent notificationIntent(String key) {
		Notification notification = shadowOf(notifications()).getNotification(key, key.hashCode());
		// The intent a tap would open, read from the notification's PendingIntent.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void tappedNotificationMutesItsAlertInTheOpenScreen() throws Exception {
		PriceConfig.getInstance().savePrice("huobiTicker", true, 4200f);
		PriceConfig.getInstance().savePrice("OKCoinLTC", false, 102f);
		// Each round fetches only the selected market, so Huobi's high alert and OKCoin LTC's low
		// alert come from separate rounds.
		setPref(R.string.pref_key_multi_market_selector, "huobiTicker");
		host.launch();
		host.fireAlarm();
		setPref(R.string.pref_key_multi_market_selector, "OKCoinLTC");
		host.fireAlarm();
		host.main.newIntent(notificationIntent("huobiTicker_high"));
		notifications().cancelAll();

		setPref(R.string.pref_key_multi_market_selector, "huobiTicker,OKCoinLTC");
		host.fireAlarm();
		// After the Huobi intent reached the open screen, the round over both markets posts only
		// OKCoin LTC's alert.
		assertEquals(1, shadowOf(notifications()).size());
		assertNotNull(shadowOf(notifications()).getNotification("OKCoinLTC_low", "OKCoinLTC_low".hashCode()));
	}

	@Test
	public void muteFromANewScreenEndsAfterTheDelay() throws Exception {
		PriceConfig.getInstance().savePrice("huobiTicker", true, 4200f);
		// With the delay preference at "0", a mute lapses at once; the 5 ms sleep below lets the
		// clock move before the next round.
		setPref(R.string.pref_key_delay_time, "0");
		host.launch();
		host.fireAlarm();
		// A new MainActivity opened from the notification intent records an entry under the same
		// tag in AlarmReceiver's static alarmStates map, which is read below by reflection.
		Robolectric.buildActivity(MainActivity.class, notificationIntent("huobiTicker_high")).setup();
		notifications().cancelAll();
		Field states = AlarmReceiver.class.getDeclaredField("alarmStates");
		states.setAccessible(true);
		assertTrue(((Map) states.get(null)).containsKey("huobiTicker_high"));

		Thread.sleep(5);
		host.fireAlarm();
		assertEquals(1, shadowOf(notifications()).size());
	}

	@Test
	public void purchasedMarketsAreReadBackFromTheirBase64File() throws Exception {
		// Adding huobiTicker twice stores it once, as the decoded file shows.
		PurchasedMarkets.getInstance().addMarket("huobiTicker");
		PurchasedMarkets.getInstance().addMarket("okcoinTicker");
		PurchasedMarkets.getInstance().addMarket("huobiTicker");
		// reset drops the in-memory instance and list, so the checks below must read back from the
		// file.
		Host.reset();

		assertEquals("huobiTicker-okcoinTicker-",
				new String(Base64.decode(FileUtil.readFile(purchasedFile())), "UTF-8"));
		assertTrue(PurchasedMarkets.getInstance().isPurchased("huobiTicker"));
		assertTrue(PurchasedMarkets.getInstance().isPurchased("okcoinTicker"));
		assertFalse(PurchasedMarkets.getInstance().isPurchased("chbtcTicker"));
	}
}
