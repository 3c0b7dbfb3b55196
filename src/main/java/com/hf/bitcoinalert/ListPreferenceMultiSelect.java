/*
 * Keeps one check per entry in the checked array across the dialog's life. onPrepareDialogBuilder
 * fills it from the saved comma-separated value, onClick updates one slot per tap, and
 * onDialogClosed joins the checked entry values back into one string, but only when the dialog was
 * confirmed. onPrepareDialogBuilder must run before the other two, since it creates the array.
 */
package com.hf.bitcoinalert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

/**
 * A ListPreference whose dialog picks several values and saves them as one comma-separated string,
 * as PreferenceListLoader reads it.
 */
public class ListPreferenceMultiSelect extends ListPreference implements
		DialogInterface.OnMultiChoiceClickListener {
	private boolean[] checked;

	public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] values = getEntryValues();
		// A null value gives an empty list, so nothing starts checked. split drops trailing empty
		// pieces, so the stored trailing comma matches no entry.
		List saved = Arrays.asList(getValue() == null ? new String[0] : getValue().split(","));
		checked = new boolean[values.length];
		for (int i = 0; i < values.length; i++) {
			checked[i] = saved.contains(values[i].toString());
		}
		builder.setMultiChoiceItems(getEntries(), checked, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		checked[which] = isChecked;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			StringBuilder value = new StringBuilder();
			CharSequence[] values = getEntryValues();
			for (int i = 0; i < values.length; i++) {
				if (checked[i]) {
					// Each picked value is followed by a comma, so picking huobiTicker and
					// OKCoinLTC gives "huobiTicker,OKCoinLTC,". No picks gives an empty string,
					// which is still offered to the listener and saved.
					value.append(values[i]).append(",");
				}
			}
			if (callChangeListener(value.toString())) {
				setValue(value.toString());
			}
		}
	}
}
