/*
 * Maps the nested "ticker" object of a response into a CNY Ticker tagged with this parser's market
 * name, taking its volume from "vol".
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public class BtcChinaParser extends TickerParserBase {

	public static String marketName = "btcchinaTicker";

	@Override
	public Ticker parse(JSONObject t) {
		// ['buy', 'sell','last' ,'vol' , 'high' ,'low']
		Ticker result;
		JSONObject data = t;
		// Both a null response and a response without a nested ticker give null. Once the check
		// passes, the nested object is looked up again and used as the data source.
		if (data == null || data.optJSONObject("ticker") == null) {
			result = null;
		} else {
			data = data.optJSONObject("ticker");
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
