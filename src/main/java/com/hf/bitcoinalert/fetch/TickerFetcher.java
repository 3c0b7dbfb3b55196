/*
 * Starts an asynchronous ticker request for a market and hands the reply to a TickerCallback bound
 * to the listener. One market uses its own endpoint and a fresh client, while every other market
 * goes through a shared proxy keyed by the market name.
 */
package com.hf.bitcoinalert.fetch;

import android.content.Context;

import com.hf.http.RequestClient;
import com.huifeng.lib.net.http.RequestParams;

import java.util.Calendar;
import java.util.Random;

public class TickerFetcher {

	private static final Random random = new Random();

	private RequestClient httpClient;

	public TickerFetcher(Context context) {
		httpClient = new RequestClient();
		httpClient
				.setUserAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/31.0.1650.63 Safari/537.36");
	}

	public void fetchTicker(String market, TickerListener listener) {
		RequestClient client;
		String url;

		RequestParams request = new RequestParams();

		// This market gets a new client without the custom user agent and queries the ltc_cny
		// symbol directly.
		if (market.equals("OKCoinLTC")) {
			client = new RequestClient();
			request.put("symbol", "ltc_cny");
			url = "http://www.okcoin.com/api/ticker.do";
		} else {
			client = httpClient;
			url = "http://z.btc123.com/lib/jsonProxyTickerInfo.php";
			request.put("type", market);
			// random suffix so the proxy does not serve a cached answer
			request.put("suffix", random.nextDouble() + "");
		}

		// The time is captured before the request is sent, so the resulting Ticker records when it
		// was requested.
		long requestTime = Calendar.getInstance().getTimeInMillis();
		client.get(url, request,
				new TickerCallback(this, market, listener, requestTime));
	}

}
