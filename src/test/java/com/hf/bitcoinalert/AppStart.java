package com.hf.bitcoinalert;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ticker.TickerServer;

/**
 * The start command (see README): the ticker stand-in on a folder (-Dtickers, default
 * stubs/tickers), the app from its launcher, its alarm fired once, then what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		HttpServer server = TickerServer.start(new File(System.getProperty("tickers", "stubs/tickers")));
		try {
			Host host = new Host();
			host.launch();
			host.fireAlarm();
			for (String[] row : host.rows()) {
				System.out.println(String.join(" | ", row));
			}
		} finally {
			server.stop(0);
		}
	}
}
