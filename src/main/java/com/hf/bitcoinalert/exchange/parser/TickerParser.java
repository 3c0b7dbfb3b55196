/*
 * Defines the contract each market parser meets: parse JSON into a Ticker, name its market, and
 * report whether it is BTC.
 */
package com.hf.bitcoinalert.exchange.parser;

import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;

public interface TickerParser {

	public Ticker parse(JSONObject t);
	
	public String getMarketName();

	public Boolean isBtc();
}
