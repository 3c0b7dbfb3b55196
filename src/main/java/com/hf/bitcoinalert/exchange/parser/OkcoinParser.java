package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

/**
 * Reads from the nested "ticker" object and returns null when it is absent. t must be non-null.
 */
public class OkcoinParser extends TickerParserBase {
	public static String marketName = "okcoinTicker";

	@Override
	public Ticker parse(JSONObject t) {
		Ticker result;
		JSONObject data = t.optJSONObject("ticker");
		if (data == null) {
			result = null;
		} else {
			result = new Ticker();
			result.setBuy(Double.valueOf(data.optDouble("buy")));
			result.setSell(Double.valueOf(data.optDouble("sell")));
			result.setHigh(Double.valueOf(data.optDouble("high")));
			result.setLow(Double.valueOf(data.optDouble("low")));
			result.setLast(data.optDouble("last"));
			// Volume comes from "vol"; missing values become NaN.
			result.setVolume(Double.valueOf(data.optDouble("vol")));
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
