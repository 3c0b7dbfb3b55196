package com.hf.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unwraps a gzip-encoded body through GzipEntity.
 */
class ResponseInterceptor implements HttpResponseInterceptor {
	// Takes the client as RequestClient hands it on; the body alone decides what is unwrapped.
	ResponseInterceptor(RequestClient client) {
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		Header encoding = entity == null ? null : entity.getContentEncoding();
		if (encoding != null) {
			for (HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					response.setEntity(new GzipEntity(entity));
					break;
				}
			}
		}
	}
}
