/*
 * Accepts a response only when its "result" string equals "success", then reads the "data" object
 * into a non-CNY Ticker that carries this parser's market name.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class MtGoxParser extends TickerParserBase {
	public static String marketName = "MtGoxTicker";

	@Override
	public Ticker parse(JSONObject t) {
		// every field is an object whose "value" holds the number
		Ticker result;
		// A missing or different "result" value falls to the null branch, and so does a success
		// response that has no "data" object.
		if (t.optString("result").equals("success")) {
			JSONObject jData = t.optJSONObject("data");
			if (jData == null) {
				result = null;
			} else {
				result = new Ticker();
				result.setBuy(jData.optJSONObject("buy").optDouble("value"));
				result.setSell(jData.optJSONObject("sell").optDouble("value"));
				result.setHigh(jData.optJSONObject("high").optDouble("value"));
				result.setLow(jData.optJSONObject("low").optDouble("value"));
				// The last price is read from "last_all", not from "last".
				result.setLast(jData.optJSONObject("last_all").optDouble("value"));
				result.setVolume(jData.optJSONObject("vol").optDouble("value"));
				result.setSource(marketName);
				result.setCny(false);
			}
		}else{
			result = null;
		}
		return result;
	}

	@Override
	public String getMarketName() {
		return marketName;
	}

}
