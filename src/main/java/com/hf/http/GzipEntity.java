/*
 * Exposes a gzip-compressed HTTP entity as its decompressed body, leaving the other wrapped
 * properties to HttpEntityWrapper.
 */
package com.hf.http;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipEntity extends HttpEntityWrapper {

	public GzipEntity(final HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public InputStream getContent() {
		try {
			// Each call wraps a new stream. GZIPInputStream reads the gzip header at construction
			// and may throw IOException, which sneakyThrow passes on unchanged.
			return new GZIPInputStream(wrappedEntity.getContent());
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	@Override
	public long getContentLength() {
		// -1 means the length is unknown, because the decompressed size differs from the wrapped
		// entity's compressed length.
		return -1;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
