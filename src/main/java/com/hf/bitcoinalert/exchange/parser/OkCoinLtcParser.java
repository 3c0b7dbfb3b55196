package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class OkCoinLtcParser extends TickerParserBase {

	@Override
	public Ticker parse(JSONObject obj) {
		// Returns null when the response has no "ticker" object. Missing numeric fields become NaN
		// through optDouble instead of failing.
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
		ticker.setSource("OKCoinLTC");
		ticker.setCny(Boolean.valueOf(true));
		return ticker;
	}

	@Override
	public String getMarketName() {
		// CoinRegistry uses this same literal as this parser's key, so the two must stay in step.
		return "OKCoinLTC";
	}

	@Override
	public Boolean isBtc() {
		return false;
	}

}
