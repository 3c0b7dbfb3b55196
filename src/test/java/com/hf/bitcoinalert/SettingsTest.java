/*
 * Drives the settings screen and the main screen's controls through a launched Host. It checks
 * that market choices rebuild the rows, that refresh time edits reset the alarm and refuse bad
 * input, and that tabs and pager stay in step. It also checks the three buttons of the back-key
 * dialog: exit, the ad wall, and leaving the app running in the background. openSettings follows
 * the intent the main screen started, so host.launch must run first.
 */
package com.hf.bitcoinalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.security.Permission;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Host host = new Host();

	@After
	public void reset() throws Exception {
		Host.reset();
	}

	/** Opens Settings from the main screen's button. */
	private SettingsActivity openSettings() {
		host.main.get().findViewById(R.id.btnSettings).performClick();
		return Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(host.main.get()).getNextStartedActivity()).setup().get();
	}

	/** Clicks the preference at that position of the settings list, which shows its dialog. */
	private static AlertDialog openPreference(SettingsActivity settings, int position, int key) {
		// Position 0 is the market selector and 1 the refresh time; the click makes the preference
		// build and show its dialog.
		settings.getListView().performItemClick(null, position, position);
		Host.idle();
		return (AlertDialog) ((DialogPreference) settings.findPreference(settings.getString(key))).getDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
	}

	@Test
	public void chosenMarketsRebuildTheRowsOfBothPages() {
		host.launch();
		SettingsActivity settings = openSettings();
		AlertDialog dialog = openPreference(settings, 0, R.string.pref_key_multi_market_selector);
		ListView choices = dialog.getListView();
		// Items 2 and 13 are Huobi and OKCoin LTC, matching the row order after launch; each click
		// goes through the preference's onClick and checks that item.
		choices.performItemClick(null, 2, 2);
		choices.performItemClick(null, 13, 13);
		ok(dialog);

		// The saved value ends with a comma, since onDialogClosed appends one after each picked
		// value.
		assertEquals("huobiTicker,OKCoinLTC,", PreferenceManager.getDefaultSharedPreferences(Host.app())
				.getString(settings.getString(R.string.pref_key_multi_market_selector), null));
		List<String[]> rows = host.rows();
		// Only the two picked markets remain across both pages.
		assertEquals(2, rows.size());
		assertEquals("Huobi", rows.get(0)[0]);
		assertEquals("OKCoin LTC", rows.get(1)[0]);
	}

	@Test
	public void refreshTimeChangeResetsTheAlarmAndBadValuesAreRefused() {
		host.launch();
		// The default interval is 5000 ms; a refresh time of 10 gives 10000 ms, so the setting is
		// in seconds.
		assertEquals(5000, shadowOf(Host.alarmManager()).peekNextScheduledAlarm().interval);
		SettingsActivity settings = openSettings();
		EditTextPreference refresh = (EditTextPreference) settings.findPreference(
				settings.getString(R.string.pref_key_refresh_time));
		AlertDialog dialog = openPreference(settings, 1, R.string.pref_key_refresh_time);
		refresh.getEditText().setText("10");
		ok(dialog);
		assertEquals(10000, shadowOf(Host.alarmManager()).peekNextScheduledAlarm().interval);

		// Each refused value shows its toast, leaves the stored text at "10", and adds no alarm.
		String[][] refused = { { "", "请输入数字" }, { "abc", "请输入数字" }, { "0", "刷新时间不能小于0" } };
		for (String[] value : refused) {
			dialog = openPreference(settings, 1, R.string.pref_key_refresh_time);
			refresh.getEditText().setText(value[0]);
			ok(dialog);
			assertEquals(value[1], ShadowToast.getTextOfLatestToast());
			assertEquals("10", refresh.getText());
		}
		// Still one alarm at 10000 ms: the accepted change replaced the alarm rather than adding
		// one.
		assertEquals(1, shadowOf(Host.alarmManager()).getScheduledAlarms().size());
		assertEquals(10000, shadowOf(Host.alarmManager()).peekNextScheduledAlarm().interval);
	}

	@Test
	public void tabClickMovesThePagerAndSwipeMovesTheTabMark() {
		MainActivity main = host.launch();
		ViewGroup header = (ViewGroup) main.findViewById(R.id.tabHeader);
		ViewGroup first = (ViewGroup) header.getChildAt(0);
		ViewGroup second = (ViewGroup) header.getChildAt(1);

		second.performClick();
		assertEquals(1, main.pager.getCurrentItem());
		assertTrue(second.isSelected());
		// Child 1 of each tab is its mark, visible only on the selected tab.
		assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());
		assertEquals(View.INVISIBLE, first.getChildAt(1).getVisibility());

		// Moving the pager in code must update the tab header just as a tab click did.
		main.pager.setCurrentItem(0);
		assertTrue(first.isSelected());
		assertFalse(second.isSelected());
		assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
		assertEquals(View.INVISIBLE, second.getChildAt(1).getVisibility());
	}

	private AlertDialog backKey() {
		host.main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void exitStopsTheServiceAndItsAlarm() {
		host.launch();
		AlertDialog dialog = backKey();
		// ExitDialogListener ends with System.exit(0), which this refuses so the test JVM lives on.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit refused in a test");
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Host.idle();
		} finally {
			// Removed in finally, so the refusing manager never outlives this click.
			System.setSecurityManager(null);
		}

		// Exit cancels the alarm, stops the service both from inside and through the activity's
		// serviceIntent, closes AppConnect and finishes the screen.
		assertTrue(shadowOf(Host.alarmManager()).getScheduledAlarms().isEmpty());
		assertTrue(shadowOf(host.service).isStoppedBySelf());
		assertEquals(host.main.get().serviceIntent, shadowOf(Host.app()).getNextStoppedService());
		assertEquals("close", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
		assertTrue(host.main.get().isFinishing());
	}

	@Test
	public void downloadShowsTheAdWallAndBackgroundKeepsTheAlarm() {
		host.launch();
		// The negative button opens the ad wall and keeps the main screen.
		backKey().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle();
		assertEquals("showAppOffers", ShadowLog.getLogsForTag("AppConnect").get(0).msg);
		assertFalse(host.main.get().isFinishing());

		// The neutral button only finishes the screen; the alarm stays scheduled and the service
		// keeps running.
		backKey().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.idle();
		assertTrue(host.main.get().isFinishing());
		assertEquals(1, shadowOf(Host.alarmManager()).getScheduledAlarms().size());
		assertFalse(shadowOf(host.service).isStoppedBySelf());
	}
}
