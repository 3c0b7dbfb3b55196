/*
 * A plain data holder for one market quote: prices and volume as boxed Doubles, a source market
 * name, a request timestamp and a CNY flag. The parsers fill it, and toString prints it.
 */
package com.hf.bitcoinalert.model;

public class Ticker {
	private String source;
	/**
	 * Milliseconds since the epoch, set by TickerCallback to the request time. There is no getter
	 * for it.
	 */
	private long timestamp;
	private Double buy;
	private Double sell;
	private Double last;
	private Double low;
	private Double high;
	private Double volume;
	private Boolean cny;

	public String getSource() {
		return source;
	}

	public void setTimestamp(long timestamp){
		this.timestamp = timestamp;
	}
	public void setCny(Boolean cny) {
		this.cny = cny;
	}

	public void setLow(Double low) {
		this.low = low;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public Boolean getCny() {
		return cny;
	}

	public void setHigh(Double high) {
		this.high = high;
	}

	public Double getLow() {
		return low;
	}

	public void setBuy(Double buy) {
		this.buy = buy;
	}

	public Double getHigh() {
		return high;
	}

	public void setSell(Double sell) {
		this.sell = sell;
	}

	public Double getLast() {
		return last;
	}

	public void setVolume(Double volume) {
		this.volume = volume;
	}

	public void setLast(Double last) {
		this.last = last;
	}

	@Override
	public String toString() {
		// Unset Double fields print as "null" and NaN values print as "NaN". The %b for cny prints
		// false when cny is null.
		return String.format("buy:%s,sell:%s,last:%s,vol:%s,low:%s,high:%s,cny:%b ",
				buy,sell,last,volume,low,high,cny);
	}
}
