package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class RmbtbParser extends TickerParserBase {

	/**
	 * This value serves as the registry key, the ticker source and the market name, so changing it
	 * changes all three.
	 */
	public static String marketName = "rmbtbTicker";

	@Override
	public Ticker parse(JSONObject obj) {
		// Returns null when "ticker" is absent. Absent numeric fields read as NaN.
		Ticker ticker = null;
		JSONObject tickerObj = obj.optJSONObject("ticker");
		if (tickerObj == null) {
			return ticker;
		}
		ticker = new Ticker();
		ticker.setBuy(Double.valueOf(tickerObj.optDouble("buy")));
		ticker.setSell(Double.valueOf(tickerObj.optDouble("sell")));
		ticker.setHigh(Double.valueOf(tickerObj.optDouble("high")));
		ticker.setLow(Double.valueOf(tickerObj.optDouble("low")));
		ticker.setLast(tickerObj.optDouble("last"));
		ticker.setVolume(Double.valueOf(tickerObj.optDouble("vol")));
		ticker.setSource(marketName);
		ticker.setCny(Boolean.valueOf(true));
		return ticker;
	}

	@Override
	public String getMarketName() {
		return marketName;
	}

}
