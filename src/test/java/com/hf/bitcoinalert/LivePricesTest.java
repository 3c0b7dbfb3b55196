/*
 * Checks end to end that one alarm round fetches each market from files in a temporary folder and
 * shows parsed prices formatted in the rows. Markets with no file, a body without prices, or a
 * body that is not JSON show the no-data text. A later price change must show the arrow and
 * recolour the price.
 */
package com.hf.bitcoinalert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ticker.TickerServer;

@RunWith(RobolectricTestRunner.class)
public class LivePricesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		// A fresh folder per test; TickerServer serves it, and ticker writes a market's reply as a
		// file named after its key.
		server = TickerServer.start(folder.getRoot());
	}

	@After
	public void stop() throws Exception {
		server.stop(0);
		// Reset runs after the server stops, so singletons and the event bus start fresh in the
		// next test.
		Host.reset();
	}

	private void ticker(String market, String json) throws Exception {
		Files.write(new File(folder.getRoot(), market + ".json").toPath(), json.getBytes("UTF-8"));
	}

	private static String huobi(double last) {
		// Only last varies, so a test can move the price while high and low stay 4350 and 4105.2.
		return "{\"ticker\":{\"buy\":4210,\"sell\":4212,\"last\":" + last
				+ ",\"vol\":18234.6,\"high\":4350,\"low\":4105.2}}";
	}

	@Test
	public void alarmFetchesEveryMarketAndRowsShowPricesArrowsAndErrors() throws Exception {
		ticker("huobiTicker", huobi(4211.3));
		ticker("bitstampTicker", "{\"bid\":658,\"ask\":659,\"last\":658.9,\"volume\":9,\"high\":672.5,\"low\":640.08}");
		ticker("OKCoinLTC", "{\"ticker\":{\"buy\":101,\"sell\":102,\"last\":101.35,\"vol\":5,\"high\":106.8,\"low\":98.7}}");
		ticker("chbtcTicker", "{\"date\":1}");
		ticker("bterTicker", "not json");
		Host host = new Host();
		host.launch();
		host.fireAlarm();

		// Indexes follow the row order after launch: 0 BTCChina, 2 Huobi, 4 CHBTC, 7 Bter, 11
		// Bitstamp, 13 OKCoin LTC. Prices group thousands and keep only needed decimals, so 4211.3
		// shows as ¥4,211.3 and 4300 as ¥4,300.
		assertArrayEquals(new String[] { "Huobi", "¥4,211.3", "¥4,350", "¥4,105.2" }, host.rows().get(2));
		assertArrayEquals(new String[] { "Bitstamp", "$658.9", "$672.5", "$640.08" }, host.rows().get(11));
		assertArrayEquals(new String[] { "OKCoin LTC", "¥101.35", "¥106.8", "¥98.7" }, host.rows().get(13));
		String none = "无法获取数据";
		assertArrayEquals(new String[] { "BTCChina", none, none, none }, host.rows().get(0));
		assertArrayEquals(new String[] { "CHBTC", none, none, none }, host.rows().get(4));
		assertArrayEquals(new String[] { "Bter", none, none, none }, host.rows().get(7));

		View huobi = host.row("Huobi");
		View arrow = huobi.findViewById(R.id.imgArrow);
		TextView last = (TextView) huobi.findViewById(R.id.tvCoinLast);
		// After a single fetch the arrow stays hidden.
		assertEquals(View.GONE, arrow.getVisibility());

		ticker("huobiTicker", huobi(4300));
		host.fireAlarm();
		assertEquals("¥4,300", last.getText().toString());
		assertEquals(View.VISIBLE, arrow.getVisibility());
		// The rise from 4211.3 to 4300 shows the arrow selected with the price in 0xFFEE3C32. The
		// fall to 4100 below keeps it visible, clears selection and uses 0xFF3DFA7B.
		assertTrue(arrow.isSelected());
		assertEquals(0xFFEE3C32, last.getCurrentTextColor());

		ticker("huobiTicker", huobi(4100));
		host.fireAlarm();
		assertEquals(View.VISIBLE, arrow.getVisibility());
		assertFalse(arrow.isSelected());
		assertEquals(0xFF3DFA7B, last.getCurrentTextColor());
	}
}
