/*
 * Initializes the config singletons once per process, before any activity starts. It calls
 * CoinNameMap, PriceConfig, StoragePaths and CoinRegistry in that order, each with the application
 * context.
 */
package com.hf.bitcoinalert;

import android.app.Application;

import com.hf.bitcoinalert.config.CoinNameMap;
import com.hf.bitcoinalert.config.CoinRegistry;
import com.hf.bitcoinalert.config.PriceConfig;
import com.hf.bitcoinalert.config.StoragePaths;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		CoinNameMap.getInstance().init(this);
		PriceConfig.getInstance().init(this);
		StoragePaths.getInstance().init(this);
		CoinRegistry.getInstance().init(this);
	}
}
