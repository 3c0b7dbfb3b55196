/*
 * Closes the price dialog without saving anything when its cancel button is pressed.
 */
package com.hf.bitcoinalert.fragment;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener{
	final CoinFragment fragment;

	CancelListener(CoinFragment coinFragment) {
		this.fragment = coinFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
