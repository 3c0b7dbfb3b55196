/*
 * Gives each new pool thread a numbered name counting from 1; the atomic counter keeps numbers
 * unique when threads are made concurrently.
 */
package com.hf.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of RequestClient's pool.
 */
class RequestThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "RequestClient #" + count.getAndIncrement());
	}
}
