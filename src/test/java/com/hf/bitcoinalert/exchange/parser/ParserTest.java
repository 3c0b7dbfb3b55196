/*
 * Runs each registry parser on a sample JSON body and compares the Ticker's toString with the
 * expected text, or expects null when the parser rejects the shape. Every accepted case uses
 * prices 1, 2, 3, 4, 5 and 0.5, so one expected string per currency covers all markets. The source
 * must also equal the registry key.
 */
package com.hf.bitcoinalert.exchange.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hf.bitcoinalert.config.CoinRegistry;
import com.hf.bitcoinalert.model.Ticker;

import org.json.JSONObject;
import org.junit.Test;

public class ParserTest {
	private static final String NESTED = "{\"ticker\":{\"buy\":1,\"sell\":2,\"last\":3,\"vol\":4,\"high\":5,\"low\":0.5}}";
	private static final String TOP = "{\"buy\":1,\"sell\":2,\"last\":3,\"vol\":4,\"high\":5,\"low\":0.5}";
	/**
	 * cny:true or cny:false tells the two currencies apart; both strings end with a space, as the
	 * Ticker's toString output does.
	 */
	private static final String CNY = "buy:1.0,sell:2.0,last:3.0,vol:4.0,low:0.5,high:5.0,cny:true ";
	private static final String USD = "buy:1.0,sell:2.0,last:3.0,vol:4.0,low:0.5,high:5.0,cny:false ";

	/** Registry key, response, expected Ticker (null: the parser rejects the response). */
	private static final String[][] CASES = {
			{ "huobiTicker", NESTED, CNY },
			{ "OKCoinLTC", NESTED, CNY },
			{ "btctradeTicker", TOP, CNY },
			{ "bitstampTicker", "{\"bid\":1,\"ask\":2,\"last\":3,\"volume\":4,\"high\":5,\"low\":0.5}", USD },
			{ "fxbtcTicker", "{\"ticker\":{\"bid\":1,\"ask\":2,\"last_rate\":3,\"vol\":4,\"high\":5,\"low\":0.5}}", CNY },
			{ "fxbtcLTCCNYticker", "{\"ticker\":{\"bid\":1,\"ask\":2,\"last_rate\":3,\"vol\":4,\"high\":5,\"low\":0.5}}", CNY },
			{ "btceBTCUSDticker", "{\"ticker\":{\"buy\":1,\"sell\":2,\"last\":3,\"vol_cur\":4,\"high\":5,\"low\":0.5}}", USD },
			{ "bterTicker", "{\"buy\":1,\"sell\":2,\"last\":3,\"vol_btc\":4,\"high\":5,\"low\":0.5}", CNY },
			{ "MtGoxTicker", "{\"result\":\"success\",\"data\":{\"buy\":{\"value\":1},\"sell\":{\"value\":2},"
					+ "\"last_all\":{\"value\":3},\"vol\":{\"value\":4},\"high\":{\"value\":5},\"low\":{\"value\":0.5}}}", USD },
			{ "huobiTicker", TOP, null },
			{ "rmbtbTicker", TOP, null },
			{ "btcchinaTicker", "{}", null },
			{ "796futuresTicker", "{\"ticker\":1}", null },
			{ "MtGoxTicker", "{\"result\":\"error\",\"data\":{}}", null },
			{ "MtGoxTicker", "{\"result\":\"success\"}", null },
	};

	@Test
	public void eachResponseShapeGivesItsTickerOrNull() throws Exception {
		// The null cases are Huobi without the ticker wrapper, rmbtbTicker on the flat shape, an
		// empty object, a ticker that is not an object, and MtGox replies with an error result or
		// no data.
		for (String[] c : CASES) {
			Ticker ticker = CoinRegistry.getInstance().getParser(c[0]).parse(new JSONObject(c[1]));
			if (c[2] == null) {
				assertNull(c[0] + " " + c[1], ticker);
			} else {
				// The key is the failure message, so a failing case names its market.
				assertEquals(c[0], c[2], ticker.toString());
				assertEquals(c[0], ticker.getSource());
			}
		}
	}
}
