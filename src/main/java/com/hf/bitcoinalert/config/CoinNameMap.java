/*
 * Keeps one shared map from coin type value to display label, filled by init from two parallel
 * resource arrays; getCoinName returns null for unknown values and fails before init has run.
 */
package com.hf.bitcoinalert.config;

import android.content.Context;

import com.hf.bitcoinalert.R;

import java.util.HashMap;

public class CoinNameMap {

	private static CoinNameMap instance;
	private Context appContext;
	private HashMap nameMap;

	private CoinNameMap() {
	}

	public static synchronized CoinNameMap getInstance() {
		if (instance == null)
			instance = new CoinNameMap();
		return instance;
	}

	public String getCoinName(String coinType) {
		return (String) nameMap.get(coinType);
	}

	/**
	 * Only the first call fills the map; the arrays pair by index, and a repeated value keeps its
	 * later label.
	 */
	public void init(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
			nameMap = new HashMap();
			String options[] = context.getResources().getStringArray(
					R.array.bitalert_coin_ticket_type_options);
			String values[] = context.getResources().getStringArray(
					R.array.bitalert_coin_ticket_type_values);
			for (int i = 0; i < options.length; i++) {
				String option = options[i];
				String value = values[i];
				nameMap.put(value, option);
			}

		}
	}
}
