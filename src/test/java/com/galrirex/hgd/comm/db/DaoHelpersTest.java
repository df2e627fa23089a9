/*
 * Tests the two database helper singletons against Robolectric's application context.
 * StockListDaoHelper stores a list of StockData, replaces it as a whole on each update and looks
 * entries up by stock code. HasReadNewsDaoHelper records read news URLs in insertion order until
 * deleteAll removes them. noStockFoundBeforeTheListArrives relies on each test starting with no
 * stored stocks.
 */
package com.galrirex.hgd.comm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galrirex.hgd.comm.bean.data.HasReadNews;
import com.galrirex.hgd.comm.bean.data.StockData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The local stock list (saved after 601, read by search, the stock pool and feedback) and the read
 * flags of news (live list and specials), through the helpers the screens call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoHelpersTest {

	private Context context;
	/**
	 * Each call passes the context in, so the same singletons work with each test's new
	 * application.
	 */
	private final StockListDaoHelper stocks = StockListDaoHelper.getInstance();
	private final HasReadNewsDaoHelper readNews = HasReadNewsDaoHelper.getInstance();

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void stockListIsSavedAndFoundByCode() {
		// The fourth constructor argument is read back through isIsoptstk, and is true only for
		// the second entry.
		stocks.update(context, Arrays.asList(new StockData("600000", "浦发银行", "PFYH", false),
				new StockData("000001", "平安银行", "PAYH", true)));

		List<StockData> list = stocks.getStockList(context);
		assertEquals(2, list.size());
		// Order is kept as given: index 0 is the first stock inserted.
		assertEquals("600000", list.get(0).getStockno());
		assertEquals("PFYH", list.get(0).getPinyin());
		assertTrue(list.get(1).isIsoptstk());
		assertEquals("平安银行", stocks.findStockByNo(context, "000001").getStockname());
		// An unknown code gives null rather than an exception.
		assertNull(stocks.findStockByNo(context, "999999"));
	}

	@Test
	public void aNewStockListReplacesTheOld() {
		stocks.update(context, Arrays.asList(new StockData("600000", "浦发银行", "PFYH", false)));
		// The second update must replace the first list, not add to it, so queryAll sees one row.
		stocks.update(context, Arrays.asList(new StockData("600519", "贵州茅台", "GZMT", false)));

		assertEquals(1, stocks.queryAll(context).size());
		assertNull(stocks.findStockByNo(context, "600000"));
		assertEquals("贵州茅台", stocks.findStockByNo(context, "600519").getStockname());
	}

	@Test
	public void noStockFoundBeforeTheListArrives() {
		assertNull(stocks.findStockByNo(context, "600000"));
	}

	@Test
	public void readNewsAreRememberedUntilDeleted() {
		readNews.add(context, new HasReadNews("http://news/1"));
		// Both add overloads are used, an entity and a bare URL, and both are read back the same
		// way.
		readNews.add(context, "http://news/2");

		List<HasReadNews> read = readNews.queryAll(context);
		assertEquals(2, read.size());
		assertEquals("http://news/1", read.get(0).getUrl());
		assertEquals("http://news/2", read.get(1).getUrl());

		// After deleteAll, queryAll returns an empty list, not null.
		readNews.deleteAll(context);
		assertEquals(0, readNews.queryAll(context).size());
	}
}
