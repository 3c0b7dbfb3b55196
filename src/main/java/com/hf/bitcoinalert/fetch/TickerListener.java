/*
 * Receives either a parsed Ticker or an error message for a market.
 */
package com.hf.bitcoinalert.fetch;

import com.hf.bitcoinalert.model.Ticker;

public interface TickerListener {
	void onTicker(Ticker ticker);

	void onError(String market, String message);
}
