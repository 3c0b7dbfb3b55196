/*
 * Handles the HTTP response for one market's ticker request. The body is parsed as JSON, handed to
 * the parser registered for that market, stamped with the request time and passed to the listener.
 * Every failure path (no parser, a null result from the parser, invalid JSON or a network failure)
 * ends in listener.onError with the market name.
 */
package com.hf.bitcoinalert.fetch;

import com.hf.bitcoinalert.config.CoinRegistry;
import com.hf.bitcoinalert.exchange.parser.TickerParser;
import com.hf.bitcoinalert.model.Ticker;
import com.huifeng.lib.net.http.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class TickerCallback extends ResponseHandler {
	final TickerFetcher owner;

	private final String market;
	private final TickerListener listener;
	private final long requestTime;

	TickerCallback(TickerFetcher tickerFetcher, String market,
			TickerListener listener, long requestTime) {
		owner = tickerFetcher;

		this.market = market;
		this.listener = listener;
		this.requestTime = requestTime;
	}

	@Override
	public void onSuccess(Object response) {
		// The response object is cast to String before parsing.
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		try {
			JSONObject jTicker = new JSONObject(response);
			TickerParser parser = CoinRegistry.getInstance().getParser(market);
			if (parser == null) {
				listener.onError(market,
						"找不到对应的解析器!market:" + market);
				return;
			}
			Ticker ticker = parser.parse(jTicker);

			if (ticker == null) {
				listener.onError(market,
						"解析器解析数据失败!market:"+market+",response:" + response);
			} else {
				// The timestamp is the moment the request was sent, not the moment the answer
				// arrived.
				ticker.setTimestamp(requestTime);
				listener.onTicker(ticker);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onError(market,
					"解析服务端数据无法解析成json！market:" + market);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		listener.onError(market, "网络连接失败！");
	}

}
