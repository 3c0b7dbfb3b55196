package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

/**
 * Expects a nested "ticker" object; a null argument or a missing "ticker" returns null.
 */
public class Futures796Parser extends TickerParserBase {

	public static String marketName = "796futuresTicker";

	@Override
	public Ticker parse(JSONObject t) {
		Ticker result;
		JSONObject data = t;
		if (data == null || t.optJSONObject("ticker") == null) {
			result = null;
		} else {
			data = t.optJSONObject("ticker");
			result = new Ticker();
			result.setBuy(Double.valueOf(data.optDouble("buy")));
			result.setSell(Double.valueOf(data.optDouble("sell")));
			result.setHigh(Double.valueOf(data.optDouble("high")));
			result.setLow(Double.valueOf(data.optDouble("low")));
			result.setLast(data.optDouble("last"));
			result.setVolume(Double.valueOf(data.optDouble("vol")));
			result.setSource(marketName);
			// Marked non-CNY, and isBtc is inherited from TickerParserBase.
			result.setCny(false);
		}
		return result;
	}

	@Override
	public String getMarketName() {
		return marketName;
	}

}
