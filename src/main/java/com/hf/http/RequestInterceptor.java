/*
 * Adds headers to each outgoing request. It adds a gzip Accept-Encoding unless the request already
 * has one, then every entry of the client's requestMap, which is read on each call so later map
 * changes apply.
 */
package com.hf.http;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for a gzip body and adds the client's requestMap headers to every request.
 */
class RequestInterceptor implements HttpRequestInterceptor {
	final RequestClient client;

	RequestInterceptor(RequestClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		Iterator iterator = client.requestMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry header = (Map.Entry) iterator.next();
			request.addHeader((String) header.getKey(), (String) header.getValue());
		}
	}
}
