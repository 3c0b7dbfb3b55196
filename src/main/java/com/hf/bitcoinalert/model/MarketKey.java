/*
 * Holds a market name that is set once by the constructor.
 */
package com.hf.bitcoinalert.model;

public class MarketKey {

	private String name;

	public MarketKey(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
