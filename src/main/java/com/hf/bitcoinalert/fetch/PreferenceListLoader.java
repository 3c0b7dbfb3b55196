/*
 * Reads a comma-separated string from the default shared preferences into a list, dropping empty
 * pieces; for example, "a,,b" gives [a, b]. When the key is absent, the list passed in is returned
 * unchanged.
 */
package com.hf.bitcoinalert.fetch;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class PreferenceListLoader {

	public static List loadList(Context ctx, String key, List list) {
		String listStr = PreferenceManager.getDefaultSharedPreferences(ctx)
				.getString(key, null);
		if (listStr != null) {
			list = new ArrayList();
			String[] keys = listStr.split(",");
			for (String k : keys) {
				if(k!=null && k.length()>0){
					list.add(k);
				}
			}
		}
		return list;
	}
}
