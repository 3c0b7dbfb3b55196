/*
 * Checks that Host.launch reaches a shown MainActivity whose pager has two pages and sixteen rows
 * in fixed order, before any fetch. No fetch has run, so OKCoin LTC's last price still shows the
 * loading text.
 */
package com.hf.bitcoinalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@After
	public void reset() throws Exception {
		Host.reset();
	}

	@Test
	public void launcherReachesMainActivityWithTwoPagesOfRows() {
		Host host = new Host();
		MainActivity main = host.launch();

		assertTrue(main.getWindow().getDecorView().isShown());
		assertEquals(2, main.pager.getAdapter().getCount());
		List<String[]> rows = host.rows();
		// 13 Bitcoin markets on the first page, then the three Litecoin markets.
		assertEquals(16, rows.size());
		assertEquals("BTCChina", rows.get(0)[0]);
		assertEquals("OKCoin LTC", rows.get(13)[0]);
		assertEquals("加载中...", rows.get(13)[1]);
	}
}
