package com.hf.bitcoinalert.model;

/**
 * One market with its currency flag, an optional note and its latest ticker.
 */
public class MarketInfo {
	private String market;
	private Boolean cny;
	private String note;
	private Ticker ticker;

	public Boolean getCny() {
		return cny;
	}

	public void setTicker(Ticker ticker) {
		this.ticker = ticker;
	}

	public void setCny(Boolean cny) {
		this.cny = cny;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getMarket() {
		return market;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Ticker getTicker() {
		return ticker;
	}

	@Override
	public String toString() {
		String name = market;
		// cny must be set first, or toString throws NullPointerException. A null note prints as ""
		// and a null ticker as "coin:null".
		return (String.format("%s %s %s \r\n %s ", name, cny.toString(),
				note == null ? "" : note, ticker == null ? "coin:null"
						: ticker.toString()));
	}
}
