/*
 * Handles the exit dialog's negative button. It dismisses the dialog, then calls showAppOffers2 on
 * a new PointsManager bound to MainActivity, which stays open.
 */
package com.hf.bitcoinalert;

import android.content.DialogInterface;

import com.hf.bitcoinalert.fetch.PointsManager;

class DownloadDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DownloadDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new PointsManager(activity).showAppOffers2();
	}
}
