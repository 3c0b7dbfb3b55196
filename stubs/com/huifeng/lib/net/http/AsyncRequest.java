/*
 * Stand-in, in stubs/: a small working replacement of the app maker's HTTP helper library, which no
 * registry serves. Runs one request on an executor and hands the body to a ResponseHandler.
 */
package com.huifeng.lib.net.http;

import java.util.concurrent.Executor;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class AsyncRequest implements Runnable {
	private final DefaultHttpClient client;
	private final HttpContext context;
	private final ResponseHandler handler;
	private final String charset;
	private HttpUriRequest request;

	public AsyncRequest(DefaultHttpClient client, HttpContext context, ResponseHandler handler, String charset) {
		this.client = client;
		this.context = context;
		this.handler = handler;
		this.charset = charset;
	}

	public void submit(Executor executor, HttpUriRequest request) {
		this.request = request;
		executor.execute(this);
	}

	@Override
	public void run() {
		try {
			HttpResponse response = client.execute(request, context);
			int status = response.getStatusLine().getStatusCode();
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), charset);
			if (status >= 300) {
				handler.sendFailure(new Exception("HTTP " + status), body);
			} else {
				handler.sendSuccess(body);
			}
		} catch (Exception e) {
			handler.sendFailure(e, e.getMessage());
		}
	}
}
