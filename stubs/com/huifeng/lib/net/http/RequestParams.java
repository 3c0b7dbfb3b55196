/*
 * Stand-in, in stubs/: part of the replacement of the app maker's HTTP helper library. Query
 * parameters, kept in the order they were put.
 */
package com.huifeng.lib.net.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private final List params = new ArrayList();

	public void put(String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	public String toQueryString() {
		return URLEncodedUtils.format(params, "UTF-8");
	}
}
