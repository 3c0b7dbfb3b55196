/*
 * Converts the nested "ticker" object of a futures response into a Ticker, with this parser's
 * market name as its source.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class Futures796Parser extends TickerParserBase {

	public static String marketName = "796futuresTicker";

	@Override
	public Ticker parse(JSONObject t) {
		Ticker result;
		JSONObject data = t;
		// Null input or a missing nested ticker gives null. Otherwise, any field absent from the
		// nested object comes out as NaN.
		if (data == null || t.optJSONObject("ticker") == null) {
			result = null;
		} else {
			data = t.optJSONObject("ticker");
			result = new Ticker();
			result.setBuy(data.optDouble("buy"));
			result.setSell(data.optDouble("sell"));
			result.setHigh(data.optDouble("high"));
			result.setLow(data.optDouble("low"));
			result.setLast(data.optDouble("last"));
			result.setVolume(data.optDouble("vol"));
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
