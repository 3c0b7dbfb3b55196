/*
 * Holds one market row's views, its key and the last ticker seen for it. CoinFragment.addRows
 * fills the views and key, and each successful update replaces lastRecord.
 */
package com.hf.bitcoinalert.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hf.bitcoinalert.model.Ticker;

class CoinRow {
	TextView lastPrice;
	TextView highPrice;
	TextView lowPrice;
	Ticker lastRecord;
	ImageView arrow;
	String market;
	View rootView;
	Button settingButton;
	TextView marketName;

	CoinRow(CoinFragment coinFragment) {
		this.fragment = coinFragment;
	}

	final CoinFragment fragment;
}
