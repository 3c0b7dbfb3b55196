/*
 * Sends asynchronous HTTP GET requests with Apache HttpClient. The constructor builds one
 * thread-safe connection pool with timeouts, request and response interceptors, and a retry
 * handler. get builds the URL and hands the request to a new AsyncRequest on a static pool shared
 * by all instances. Each instance owns its own DefaultHttpClient and HttpContext. Results reach
 * the caller through its ResponseHandler, not a return value.
 */
package com.hf.http;

import com.huifeng.lib.net.http.AsyncRequest;
import com.huifeng.lib.net.http.RequestParams;
import com.huifeng.lib.net.http.ResponseHandler;
import com.huifeng.lib.net.http.RetryHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class RequestClient {
	private static int maxConnectionsPerRoute = 10;
	/**
	 * 10 s is used three times: waiting for a pooled connection, connecting, and reading from the
	 * socket.
	 */
	private static int timeoutMillis = 10 * 1000;
	private static int retryCount = 5;
	private static int threadPoolSize = 3;

	private static final ThreadFactory threadFactory = new RequestThreadFactory();
	/**
	 * Created once when the class loads. At most three requests run at a time, and later
	 * submissions wait in the fixed pool's unbounded queue.
	 */
	private static final Executor executor = Executors.newFixedThreadPool(threadPoolSize, threadFactory);
	private String charset = "utf-8";

	private final DefaultHttpClient httpClient;
	private final HttpContext httpContext;

	final Map requestMap;

	public RequestClient() {
		BasicHttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, timeoutMillis);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxConnectionsPerRoute));
		// The total is capped at 10, the same as the per-route limit, so a single host can take
		// every pooled connection.
		ConnManagerParams.setMaxTotalConnections(params, 10);

		HttpConnectionParams.setSoTimeout(params, timeoutMillis);
		HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only http on port 80 and https on port 443 have socket factories; requests using any
		// other scheme cannot be connected.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		// Synchronized because this single context is shared by requests running on several pool
		// threads.
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());

		httpClient = new DefaultHttpClient(cm, params);
		httpClient.addRequestInterceptor(new RequestInterceptor(this));
		httpClient.addResponseInterceptor(new ResponseInterceptor(this));
		httpClient.setHttpRequestRetryHandler(new RetryHandler(retryCount));

		requestMap = new HashMap<>();
	}

	/**
	 * Static so callers can build the same URL that get would request. Null params return the path
	 * unchanged.
	 */
	public static String buildUrl(String path, RequestParams requestParams) {
		if (requestParams != null) {
			String query = requestParams.toQueryString();
			path = path + "?" + query;
		}
		return path;
	}

	public void setUserAgent(final String userAgent) {
		// Changes the client's shared params, so it affects every request sent afterwards from any
		// thread.
		HttpProtocolParams.setUserAgent(httpClient.getParams(), userAgent);
	}

	public void get(final String path, final RequestParams params, final ResponseHandler responseHandler) {
		// Returns at once. The request runs later on the executor, and the null contentType means
		// no Content-Type header is added.
		HttpUriRequest uriRequest = new HttpGet(buildUrl(path, params));
		execute(this.httpClient, this.httpContext, uriRequest, null, responseHandler);
	}

	/**
	 * Protected so subclasses can send other request types through the same client, context and
	 * pool. contentType, when non-null, becomes a header before submission.
	 */
	protected void execute(final DefaultHttpClient client, final HttpContext context, final HttpUriRequest uriRequest,
			final String contentType, final ResponseHandler responseHandler) {

		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}

		// Each call creates a new AsyncRequest with this instance's charset and gives it the
		// shared executor together with the request.
		new AsyncRequest(client, context, responseHandler, this.charset).submit(executor, uriRequest);

	}
}
