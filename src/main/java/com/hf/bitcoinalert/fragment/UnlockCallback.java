/*
 * Receives the result of spending points to unlock one market's alarm. Either way it dismisses the
 * fragment's progress dialog. On success it records the market as purchased and reopens the price
 * dialog for the row; on failure it shows a toast and the points offers.
 */
package com.hf.bitcoinalert.fragment;

import android.widget.Toast;

import com.hf.bitcoinalert.fetch.PointsCallback;
import com.hf.bitcoinalert.service.PurchasedMarkets;

class UnlockCallback implements PointsCallback {
	final CoinFragment fragment;
	private final String market;
	private final CoinRow row;

	UnlockCallback(CoinFragment coinFragment, String market, CoinRow row) {
		this.fragment = coinFragment;
		this.market = market;
		this.row = row;
	}

	@Override
	public void onPointsFailed(String errorMsg) {
		this.fragment.progressDialog.dismiss();
		Toast.makeText(this.fragment.getActivity(), "下一个APP,就开通报警功能！", 1)
				.show();
		this.fragment.verifier.showAppOffers2();
	}

	@Override
	public void onPointsUpdated(String orderId, int pointsGained) {
		this.fragment.progressDialog.dismiss();
		PurchasedMarkets.getInstance().addMarket(this.market);
		this.fragment.showPriceDialog(this.row);
	}
}
