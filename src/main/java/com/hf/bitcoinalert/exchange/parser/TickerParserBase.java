package com.hf.bitcoinalert.exchange.parser;

/**
 * isCny defaults to true; subclasses override it to report something else.
 */
public abstract class TickerParserBase implements TickerParser {

	@Override
	public Boolean isCny() {
		return true;
	}
}
