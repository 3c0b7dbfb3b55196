package com.hf.bitcoinalert.exchange.parser;

/**
 * isBtc defaults to true; subclasses override it to report something else.
 */
public abstract class TickerParserBase implements TickerParser {

	@Override
	public Boolean isBtc() {
		return true;
	}
}
