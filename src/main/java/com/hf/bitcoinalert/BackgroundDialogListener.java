/*
 * Handles the exit dialog's neutral button by finishing MainActivity, without stopping the service
 * it started.
 */
package com.hf.bitcoinalert;

import android.content.DialogInterface;

class BackgroundDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	BackgroundDialogListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
