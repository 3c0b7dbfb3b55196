/*
 * Parses the nested "ticker" object into a non-CNY Ticker whose volume comes from "vol_cur", and
 * overrides isBtc to false so this market reports itself as not BTC.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class BtceLtcUsdParser extends TickerParserBase {
	public static String marketName = "btceLTCUSDticker";

	@Override
	public Ticker parse(JSONObject t) {
		Ticker result;
		JSONObject data = t.optJSONObject("ticker");
		if (data == null) {
			result = null;
		} else {
			result = new Ticker();
			result.setBuy(data.optDouble("buy"));
			result.setSell(data.optDouble("sell"));
			result.setHigh(data.optDouble("high"));
			result.setLow(data.optDouble("low"));
			result.setLast(data.optDouble("last"));
			result.setVolume(data.optDouble("vol_cur"));
			result.setSource(marketName);
			result.setCny(false);
		}
		return result;
	}

	@Override
	public String getMarketName() {
		return marketName;
	}

	/**
	 * Replaces the default of true that TickerParserBase returns.
	 */
	@Override
	public Boolean isBtc() {
		return false;
	}
}
