/*
 * Keeps an in-memory list of stock numbers behind one shared instance, and answers whether a given
 * stock number is in it. Single adds and removes also raise OptionalStockFrag.isNeedUpdateOnResume
 * so that screen refreshes later, while a bulk replace through updateOptional does not set that
 * flag.
 */
package com.galrirex.hgd.model;

import com.galrirex.hgd.business.stockmarket.frag.OptionalStockFrag;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;

import java.util.ArrayList;
import java.util.List;

public class OptionalStockHelper {
	
	/** 自选股列表 */
	private List<String> mListOptionalStocks = new ArrayList<String>();

	private OptionalStockHelper() {
	}

	public static final OptionalStockHelper getInstance() {
		return LazyHolder.INSTANCE;
	}

	public void addOptional(String stockno) {
		OptionalStockFrag.isNeedUpdateOnResume = true;
		mListOptionalStocks.add(stockno);
	}
	
	/**
	 * Replaces the whole list with the stock numbers from the given data, keeping their order; a
	 * null list leaves it empty.
	 */
	public void updateOptional(List<OptionalStockData> list) {
		mListOptionalStocks.clear();
		if (list != null) {
			for(OptionalStockData data:list){
				mListOptionalStocks.add(data.getStockno());
			}
		}
	}

	public void delOptional(String stockno) {
		OptionalStockFrag.isNeedUpdateOnResume = true;
		// List.remove(Object) drops only the first equal entry, and addOptional does not check for
		// duplicates, so a number added twice stays listed after one removal.
		mListOptionalStocks.remove(stockno);
	}

	public void delOptional(List<String> stocknos) {
		for (String stockno : stocknos) {
			delOptional(stockno);
		}
	}

	/**
	 * 判断是否是自选股数据
	 */
	public boolean isOpitional(String stockno) {
		return mListOptionalStocks.size() > 0	&& mListOptionalStocks.contains(stockno);
	}

	/**
	 * The holder class is initialised by the JVM on the first getInstance call, so the instance is
	 * created lazily and exactly once.
	 */
	private static class LazyHolder {
		private static final OptionalStockHelper INSTANCE = new OptionalStockHelper();
	}

}
