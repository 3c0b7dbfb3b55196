/*
 * Turns an exchange response into a Ticker from its nested ticker object, tagging it as a CNY,
 * non-BTC market named OKCoinLTC.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class OkCoinLtcParser extends TickerParserBase {

	@Override
	public Ticker parse(JSONObject obj) {
		Ticker ticker = null;
		// Without a ticker object the result is null; a missing numeric field reads as NaN through
		// optDouble.
		JSONObject tickerObj = obj.optJSONObject("ticker");
		if (tickerObj == null) {
			return ticker;
		}
		ticker = new Ticker();
		ticker.setBuy(tickerObj.optDouble("buy"));
		ticker.setSell(tickerObj.optDouble("sell"));
		ticker.setHigh(tickerObj.optDouble("high"));
		ticker.setLow(tickerObj.optDouble("low"));
		ticker.setLast(tickerObj.optDouble("last"));
		ticker.setVolume(tickerObj.optDouble("vol"));
		ticker.setSource("OKCoinLTC");
		ticker.setCny(true);
		return ticker;
	}

	@Override
	public String getMarketName() {
		return "OKCoinLTC";
	}

	@Override
	public Boolean isBtc() {
		return false;
	}

}
