package com.hf.bitcoinalert.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.hf.bitcoinalert.config.PriceConfig;

/**
 * Only fields that hold a number are saved. An empty field, or one that is not a number (such as
 * a lone "."), leaves the stored threshold unchanged, while 0 is saved and means no alarm.
 */
class SavePriceListener implements DialogInterface.OnClickListener {
	final CoinFragment fragment;
	private final EditText highInput;
	private final EditText lowInput;
	private final String market;
	private final CoinRow row;

	SavePriceListener(CoinFragment coinFragment, EditText highInput,
			EditText lowInput, String market, CoinRow row) {
		this.fragment = coinFragment;
		this.highInput = highInput;
		this.lowInput = lowInput;
		this.market = market;
		this.row = row;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String highPriceStr = this.highInput.getText().toString().trim();
		String lowPriceStr = this.lowInput.getText().toString().trim();
		float highPrice = 0.0F;
		float lowPrice = 0.0F;
		if (highPriceStr.length() > 0) {
			try {
				highPrice = Float.parseFloat(highPriceStr);
				PriceConfig.getInstance().savePrice(this.market,
					true, highPrice);
			} catch (NumberFormatException e) {
			}
		}
		if (lowPriceStr.length() > 0) {
			try {
				lowPrice = Float.parseFloat(lowPriceStr);
				PriceConfig.getInstance().savePrice(this.market,
					false, lowPrice);
			} catch (NumberFormatException e) {
			}
		}
		// The label switches to the edit text once at least one positive threshold was entered.
		if ((highPrice > 0.0F) || (lowPrice > 0.0F)) {
			this.row.settingButton.setText("修改价位报警");
		}
	}
}
