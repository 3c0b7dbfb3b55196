/*
 * Holds one shared table of ticker parsers keyed by market name, built when the singleton is first
 * requested, and hands them out by name. init loads the configured coin type values from
 * resources, and getCoinsByFlag then walks them to list the markets whose parser reports the
 * requested BTC flag. getKeys lists every registered name regardless of that configuration.
 */
package com.hf.bitcoinalert.config;

import android.content.Context;

import com.hf.bitcoinalert.R;
import com.hf.bitcoinalert.exchange.parser.BitstampParser;
import com.hf.bitcoinalert.exchange.parser.Btc100Parser;
import com.hf.bitcoinalert.exchange.parser.BtcChinaParser;
import com.hf.bitcoinalert.exchange.parser.BtceBtcUsdParser;
import com.hf.bitcoinalert.exchange.parser.BtceLtcUsdParser;
import com.hf.bitcoinalert.exchange.parser.BterParser;
import com.hf.bitcoinalert.exchange.parser.BtctradeParser;
import com.hf.bitcoinalert.exchange.parser.ChbtcParser;
import com.hf.bitcoinalert.exchange.parser.Futures796Parser;
import com.hf.bitcoinalert.exchange.parser.FxbtcLtcCnyParser;
import com.hf.bitcoinalert.exchange.parser.FxbtcParser;
import com.hf.bitcoinalert.exchange.parser.HuobiParser;
import com.hf.bitcoinalert.exchange.parser.MtGoxParser;
import com.hf.bitcoinalert.exchange.parser.OkCoinLtcParser;
import com.hf.bitcoinalert.exchange.parser.OkcoinParser;
import com.hf.bitcoinalert.exchange.parser.RmbtbParser;
import com.hf.bitcoinalert.exchange.parser.TickerParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CoinRegistry {

	private static CoinRegistry instance;
	/**
	 * Raw map from market name to TickerParser; a key put twice keeps only the later parser.
	 */
	private HashMap parsers = new HashMap();
	private String[] coinTypeValues;

	private CoinRegistry() {
		parsers.put(BtcChinaParser.marketName, new BtcChinaParser());
		parsers.put(OkcoinParser.marketName, new OkcoinParser());
		parsers.put(HuobiParser.marketName, new HuobiParser());
		parsers.put(MtGoxParser.marketName, new MtGoxParser());
		parsers.put(ChbtcParser.marketName, new ChbtcParser());
		parsers.put(BtctradeParser.marketName, new BtctradeParser());
		parsers.put(FxbtcParser.marketName, new FxbtcParser());
		parsers.put(BterParser.marketName, new BterParser());
		parsers.put(Btc100Parser.marketName, new Btc100Parser());
		parsers.put(RmbtbParser.marketName, new RmbtbParser());

		parsers.put(BtceBtcUsdParser.marketName, new BtceBtcUsdParser());
		parsers.put(BitstampParser.marketName, new BitstampParser());
		parsers.put(Futures796Parser.marketName, new Futures796Parser());

		// OkCoinLtcParser has no static marketName field, so its key is written out here and must
		// match the "OKCoinLTC" that its getMarketName returns.
		parsers.put("OKCoinLTC", new OkCoinLtcParser());
		parsers.put(FxbtcLtcCnyParser.marketName, new FxbtcLtcCnyParser());
		parsers.put(BtceLtcUsdParser.marketName, new BtceLtcUsdParser());

	}

	public static synchronized CoinRegistry getInstance() {
		if (instance == null)
			instance = new CoinRegistry();
		return instance;
	}

	/**
	 * Returns null for a name that was never registered.
	 */
	public TickerParser getParser(String marketName) {
		return (TickerParser) parsers.get(marketName);
	}

	/**
	 * init must run first, or coinTypeValues is null. Each configured value must be a parser key,
	 * or parser is null and the isBtc call throws. The result keeps the order of the resource
	 * array.
	 */
	public List getCoinsByFlag(Boolean btc) {
		List res = new ArrayList();
		String[] values = coinTypeValues;

		for (int count = values.length, i = 0; i < count; ++i) {
			String coinName = values[i];
			TickerParser parser = (TickerParser) parsers.get(coinName);
			// Boolean.equals compares values, so a null flag matches no parser and yields an empty
			// list.
			if (parser.isBtc().equals(btc))
				res.add(parser.getMarketName());

		}

		return res;
	}

	/**
	 * Unlike the other config singletons, this has no first-call guard: each call reloads the
	 * array from the given context's resources.
	 */
	public void init(Context context) {
		coinTypeValues = context.getResources().getStringArray(
				R.array.bitalert_coin_ticket_type_values);

	}

	/**
	 * Order follows HashMap iteration, which is not insertion order, so callers should not rely on
	 * it.
	 */
	public List getKeys() {

		List result = new ArrayList();

		Set<String> keys = parsers.keySet();

		for (String key : keys) {

			result.add(key);
		}

		return result;
	}

}
