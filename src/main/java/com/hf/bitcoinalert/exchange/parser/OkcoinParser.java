/*
 * Builds a CNY Ticker from the response's nested "ticker" object (buy, sell, high, low, last and
 * vol), tagged with this parser's market name.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class OkcoinParser extends TickerParserBase {
	public static String marketName = "okcoinTicker";

	@Override
	public Ticker parse(JSONObject t) {
		Ticker result;
		JSONObject data = t.optJSONObject("ticker");
		// Without the nested object the result is null.
		if (data == null) {
			result = null;
		} else {
			result = new Ticker();
			result.setBuy(data.optDouble("buy"));
			result.setSell(data.optDouble("sell"));
			result.setHigh(data.optDouble("high"));
			result.setLow(data.optDouble("low"));
			result.setLast(data.optDouble("last"));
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
