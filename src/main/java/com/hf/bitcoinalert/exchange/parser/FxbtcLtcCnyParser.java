/*
 * Reads the nested "ticker" object into a CNY Ticker, mapping bid to buy, ask to sell and
 * last_rate to last, and reports isBtc as false for this market.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class FxbtcLtcCnyParser extends TickerParserBase {

	public static String marketName = "fxbtcLTCCNYticker";

	@Override
	public Ticker parse(JSONObject t) {
		Ticker result;
		JSONObject data = t;
		// Returns null when the response is null or has no nested ticker.
		if (data == null || data.optJSONObject("ticker") == null) {
			result = null;
		} else {
			data = data.optJSONObject("ticker");
			result = new Ticker();
			result.setBuy(data.optDouble("bid"));
			result.setSell(data.optDouble("ask"));
			result.setHigh(data.optDouble("high"));
			result.setLow(data.optDouble("low"));
			result.setLast(data.optDouble("last_rate"));
			result.setVolume(data.optDouble("vol"));
			result.setSource(marketName);
			result.setCny(true);
		}
		return result;
	}

	@Override
	public String getMarketName() {
		return marketName;
	}

	@Override
	public Boolean isBtc() {
		return false;
	}
}
