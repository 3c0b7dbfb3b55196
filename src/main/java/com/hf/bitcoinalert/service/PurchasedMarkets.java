/*
 * Keeps the markets whose alarm has been unlocked with points. The list is loaded from a file in
 * the config directory when the singleton is first created, and the whole file is rewritten on
 * each new addition. The list is static and shared, so every caller sees markets added through
 * addMarket at once.
 */
package com.hf.bitcoinalert.service;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.hf.bitcoinalert.config.StoragePaths;
import com.hf.bitcoinalert.util.Base64;
import com.hf.bitcoinalert.util.FileUtil;

// Unlocked markets, stored as a base64-encoded, dash-separated list
public class PurchasedMarkets {
	private static PurchasedMarkets instance = null;
	private static List purchasedMarkets = new ArrayList();

	private PurchasedMarkets() {
		File file = new File(StoragePaths.getInstance().getConfigDir()
				+ "manefn.data");
		try {
			if (file.exists()) {
				String encoded = FileUtil.readFile(file.getAbsolutePath());
				String base64 = new String(Base64.decode(encoded), "UTF-8");
				// Saving ends each entry with a dash, so "a-b-" splits into a and b; the checks
				// skip blank pieces such as the one between two dashes.
				String[] str = base64.split("\\-");
				int i = 0;
				while (i < str.length) {
					String market = str[i];
					if ((market != null) && (market != "")
							&& (market.length() != 0)) {
						purchasedMarkets.add(market);
					}
					i += 1;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static PurchasedMarkets getInstance() {
		if (instance == null){
			instance = new PurchasedMarkets();
		}
		return instance;
	}

	private void save() {
		File cacheFile = new File(StoragePaths.getInstance().getConfigDir()
				+ "manefn.data");
		// Deleting and recreating the file means each save writes the full list from scratch.
		if (cacheFile.exists()){
			cacheFile.delete();
		}
		try {
			cacheFile.createNewFile();
			String data="";
			int i = 0;
			while (i < purchasedMarkets.size()) {
				data = data + (String) purchasedMarkets.get(i) + "-";
				i += 1;
			}
			data = Base64.encode(data.getBytes("UTF-8"));
			FileUtil.writeFile(cacheFile.getAbsolutePath(), data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Boolean isPurchased(String market) {
		return purchasedMarkets.contains(market);
	}

	public synchronized void addMarket(String market) {
		// A market already present is ignored and triggers no write.
		if (!isPurchased(market)) {
			purchasedMarkets.add(market);
			save();
		}
	}
}
