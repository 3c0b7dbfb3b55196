/*
 * Uses the same key mapping as the LTC variant (bid, ask, last_rate and vol under "ticker") to
 * build a CNY Ticker, but keeps the inherited isBtc of true.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class FxbtcParser extends TickerParserBase {

	public static String marketName = "fxbtcTicker";

	@Override
	public Ticker parse(JSONObject t) {
		Ticker result;
		JSONObject data = t;
		// Returns null when the response or its nested ticker is absent.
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

}
