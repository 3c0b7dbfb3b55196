/*
 * Turns a market's flat ticker JSON into a Ticker, mapping bid to buy and ask to sell, and tags
 * the result with this parser's market name as its source.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class BitstampParser extends TickerParserBase {

	public static String marketName = "bitstampTicker";

	@Override
	public Ticker parse(JSONObject t) {
		// ['bid', 'ask','last' ,'volume' , 'high' ,'low']
		Ticker result;
		JSONObject data = t;
		// A null object yields null. Any missing key leaves that field NaN, because optDouble
		// returns NaN when a key is absent; for example, a response with no "high" gives high =
		// NaN.
		if (data == null) {
			result = null;
		} else {
			result = new Ticker();
			result.setBuy(data.optDouble("bid"));
			result.setSell(data.optDouble("ask"));
			result.setHigh(data.optDouble("high"));
			result.setLow(data.optDouble("low"));
			result.setLast(data.optDouble("last"));
			result.setVolume(data.optDouble("volume"));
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
