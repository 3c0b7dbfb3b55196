package com.hf.bitcoinalert.model;

/**
 * One market with whether its fetch succeeded, an optional note and its latest ticker.
 */
public class MarketInfo {
	private String market;
	private Boolean success;
	private String note;
	private Ticker ticker;

	public Boolean getSuccess() {
		return success;
	}

	public void setTicker(Ticker ticker) {
		this.ticker = ticker;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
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
		// success must be set first, or toString throws NullPointerException. A null note prints as
		// "" and a null ticker as "coin:null".
		return (String.format("%s %s %s \r\n %s ", market, success.toString(),
				note == null ? "" : note, ticker == null ? "coin:null"
						: ticker.toString()));
	}
}
