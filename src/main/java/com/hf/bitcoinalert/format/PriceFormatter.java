/*
 * Formats a ticker's last, high and low prices once, at construction, as currency text in yuan for
 * CNY tickers and dollars otherwise; the getters return the stored strings.
 */
package com.hf.bitcoinalert.format;

import com.hf.bitcoinalert.model.Ticker;

import java.text.NumberFormat;
import java.util.Locale;

public class PriceFormatter {

	private Ticker ticker;
	
	private NumberFormat format = null;
	
	private String lastText = "";
	private String highText = "";
	private String lowText = "";
	
	public PriceFormatter(Ticker ticker){
		this.ticker = ticker;
		
		// A null ticker leaves all three texts empty.
		if (ticker != null) {
			if (ticker.getCny()) {
				this.format = NumberFormat.getCurrencyInstance(Locale.CHINA);
			} else {
				this.format = NumberFormat.getCurrencyInstance(Locale.US);
			}
			
			format.setMinimumFractionDigits(0);
			// Allows 0 to 3 decimals, so 1234.5 in US format gives $1,234.5.
			format.setMaximumFractionDigits(3);

			this.lastText = format.format(ticker.getLast());
			this.highText = format.format(ticker.getHigh());
			this.lowText = format.format(ticker.getLow());
		}
	}
	
	public String getLastText() {
		return lastText;
	}
	
	public String getHighText() {
		return highText;
	}

	public String getLowText() {
		return lowText;
	}
}
