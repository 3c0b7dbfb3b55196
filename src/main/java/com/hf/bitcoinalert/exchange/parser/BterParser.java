/*
 * Maps a flat ticker response to a CNY Ticker, taking its volume from "vol_btc" rather than "vol".
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class BterParser extends TickerParserBase {
	public static String marketName = "bterTicker";

	@Override
	public Ticker parse(JSONObject t) {
		Ticker result;
		JSONObject data = t;
		// Only a null object yields null. A response that is missing every key still gives a
		// Ticker whose prices and volume are all NaN.
		if (data == null) {
			result = null;
		} else {
			result = new Ticker();
			result.setBuy(data.optDouble("buy"));
			result.setSell(data.optDouble("sell"));
			result.setHigh(data.optDouble("high"));
			result.setLow(data.optDouble("low"));
			result.setLast(data.optDouble("last"));
			result.setVolume(data.optDouble("vol_btc"));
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
