/*
 * Checks each fetched ticker against the market's stored thresholds, then posts the result for the
 * price rows.
 */
package com.hf.bitcoinalert.service;

import com.hf.bitcoinalert.config.PriceConfig;
import com.hf.bitcoinalert.fetch.TickerListener;
import com.hf.bitcoinalert.model.MarketInfo;
import com.hf.bitcoinalert.model.Ticker;

import de.greenrobot.event.EventBus;

class PriceListener implements TickerListener {
	final AlarmReceiver receiver;

	PriceListener(AlarmReceiver alarmReceiver) {
		this.receiver = alarmReceiver;
	}

	@Override
	public void onTicker(Ticker ticker) {
		float threshold = PriceConfig.getInstance().getPrice(
				ticker.getSource(), true);
		float lowThreshold = PriceConfig.getInstance().getPrice(
				ticker.getSource(), false);

		// A threshold of 0 or less turns that side off. With high 100 and low 90, a last price of
		// 100 fires only the high alert and 85 only the low one.
		if ((threshold > 0.0F) && (threshold <= ticker.getLast())) {
			this.receiver.notifyThreshold(ticker, true,
					threshold);
		}
		if ((lowThreshold > 0.0F) && (lowThreshold >= ticker.getLast())) {
			this.receiver
					.notifyThreshold(ticker, false,
							lowThreshold);
		}
		// Posted whether or not an alert fired, so CoinFragment updates after every successful
		// fetch.
		MarketInfo marketInfo = new MarketInfo();
		marketInfo.setTicker(ticker);
		marketInfo.setSuccess(true);
		marketInfo.setMarket(ticker.getSource());
		EventBus.getDefault().post(marketInfo);
	}

	@Override
	public void onError(String source, String message) {
		MarketInfo marketInfo = new MarketInfo();
		marketInfo.setSuccess(false);
		marketInfo.setMarket(source);
		marketInfo.setNote(message);
		EventBus.getDefault().post(marketInfo);
	}
}
