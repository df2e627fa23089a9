/*
 * Stores the stock list in the galrirex_db database and looks stocks up by code. update replaces
 * all saved StockData rows with a new list, queryAll reads them back, and findStockByNo scans the
 * list from getStockList for a matching code. getStockList uses mStockList when it is non-empty
 * and otherwise reads the database.
 */
package com.galrirex.hgd.comm.db;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.hgd.comm.bean.data.StockData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 股票列表数据类
 */
public class StockListDaoHelper {
	/**
	 * When null or empty, getStockList falls back to queryAll.
	 */
	private List<StockData> mStockList;
	
	private StockListDaoHelper() {}

	public static final StockListDaoHelper getInstance() {
		return LazyHolder.INSTANCE;
	}

	//更新股票列表
	public void update(Context context , List<StockData> stockList){
		DbUtils db = DbUtils.create(context, "galrirex_db");
		// 开启事务
		db.configAllowTransaction(true);
		try {
			db.deleteAll(StockData.class);
			db.saveAll(stockList);
			db.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	// 查询股票列表
	public List<StockData> queryAll(Context context){
		List<StockData> stockList = new ArrayList<StockData>();
		DbUtils db = DbUtils.create(context, "galrirex_db");
		try {
			stockList = db.findAll(StockData.class);
			db.close();
			return stockList;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return stockList;
	}
	
	/**
	 * 获得股票列表
	 * 
	 * @param context
	 * @return
	 */
	public List<StockData> getStockList(Context context) {
		// With mStockList null or of size 0 this calls queryAll, which opens the database on each
		// call.
		return mStockList != null && mStockList.size() != 0 ? mStockList : queryAll(context);
	}

	/**
	 * 根据股票代码返回股票信息
	 * 
	 * @param stockno
	 * @return
	 */
	public StockData findStockByNo(Context context, String stockno) {
		if (!TextUtils.isEmpty(stockno)) {
			List<StockData> stockList = getStockList(context);
			// A null here comes from queryAll; an empty list passes on to the loop and returns
			// null at the first hasNext check.
			if (stockList == null) {// 股票列表还未保存过
				return null;
			}
			Iterator<StockData> iterator = stockList.iterator();
			StockData stock;
			// Returns null when the list runs out, otherwise stops at the first stock whose code
			// equals stockno, so with duplicate codes the earliest wins; equals is called on
			// stockno, so a stock with a null code does not throw.
			do {
				if (!iterator.hasNext()) {
					return null;
				}
				stock = iterator.next();
			} while (!stockno.equals(stock.getStockno()));
			return stock;
		}
		// A null or empty stockno returns null without opening the database.
		return null;
	}
	
	private static class LazyHolder {
		private static final StockListDaoHelper INSTANCE = new StockListDaoHelper();
	}
}
