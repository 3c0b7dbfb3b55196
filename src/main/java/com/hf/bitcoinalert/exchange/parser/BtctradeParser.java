/*
 * Reads buy, sell, high, low, last and vol straight from the top level of the response, with no
 * nested object, into a CNY Ticker.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class BtctradeParser extends TickerParserBase {
	public static String marketName = "btctradeTicker";

	@Override
	public Ticker parse(JSONObject t) {
		Ticker result;
		JSONObject data = t;
		// Null input gives null. Absent keys become NaN through optDouble, so an empty object
		// still produces a Ticker.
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
