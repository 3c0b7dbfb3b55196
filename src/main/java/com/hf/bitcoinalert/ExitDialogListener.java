/*
 * Handles the exit dialog's positive button by shutting the app down in a fixed order. It posts an
 * UnusedHolder on the default EventBus, stops the service MainActivity started, calls close2 on a
 * fresh PointsManager, finishes the activity and then ends the process.
 */
package com.hf.bitcoinalert;

import android.content.DialogInterface;

import com.hf.bitcoinalert.fetch.PointsManager;
import com.hf.bitcoinalert.fetch.UnusedHolder;

import de.greenrobot.event.EventBus;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		EventBus.getDefault().post(new UnusedHolder());
		// serviceIntent is the same intent MainActivity stored when it started FetchDataService.
		activity.stopService(activity.serviceIntent);
		PointsManager manager=new PointsManager(activity);
		manager.close2();
		activity.finish();
		try {
			System.exit(0);
		} catch (Exception e) {
		}
	}
}
