/*
 * Stand-in, in stubs/: part of the replacement of the app maker's HTTP helper library. Retries a
 * failed request up to the given count, by HttpClient's own rules.
 */
package com.huifeng.lib.net.http;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

public class RetryHandler extends DefaultHttpRequestRetryHandler {
	public RetryHandler(int retryCount) {
		super(retryCount, false);
	}
}
