/*
 * Builds a CNY Ticker from the ticker object of an exchange response, using the public static
 * marketName as both source and market name, which the registry also uses as its key.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class RmbtbParser extends TickerParserBase {

	public static String marketName = "rmbtbTicker";

	@Override
	public Ticker parse(JSONObject obj) {
		Ticker ticker = null;
		// Returns null when the ticker object is absent.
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
		ticker.setSource(marketName);
		ticker.setCny(true);
		return ticker;
	}

	@Override
	public String getMarketName() {
		return marketName;
	}

}
