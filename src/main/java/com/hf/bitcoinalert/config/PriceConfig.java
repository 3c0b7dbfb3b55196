/*
 * Stores a high and a low alert price per market as floats in a private SharedPreferences file
 * opened by init, which must run before getPrice or savePrice.
 */
package com.hf.bitcoinalert.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PriceConfig {

    private static PriceConfig instance;
    private SharedPreferences prefs;
    private Context appContext;

    private PriceConfig() {
    }
    public static synchronized PriceConfig getInstance() {
        if(instance == null)
            instance = new PriceConfig();
        return instance;
    }

    public float getPrice(String marketName, Boolean isHighPrice) {
        // The key is built as market_<name>_high or _low, e.g. market_rmbtbTicker_low; a null
        // isHighPrice fails on unboxing, and -1 marks a price never saved.
        String key = (new StringBuilder("market_")).append(marketName).append("_").append(isHighPrice ? "high" : "low").toString();
        return prefs.getFloat(key, -1F);
    }
    
    public void init(Context context) {
        if(appContext == null) {
            appContext = context.getApplicationContext();
            prefs = appContext.getSharedPreferences("user_market_price_config", Context.MODE_PRIVATE);
        }
    }

    public void savePrice(String marketName, Boolean isHighPrice, float price) {
        String key = (new StringBuilder("market_")).append(marketName).append("_").append(isHighPrice ? "high" : "low").toString();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, price);
        // commit writes synchronously, and its success result is dropped.
        editor.commit();
    }
    
}
