/*
 * Recognizes market index codes by checking a stock number against a fixed list of six index
 * entries, built once in a static initializer.
 */
package com.galrirex.hgd.model;

import com.galrirex.hgd.comm.bean.data.StockData;

import java.util.ArrayList;
import java.util.List;

/**
 * 大盘
 */
public class MarketHelper {

    private static List<StockData> mListMarket = new ArrayList<>();// 市场

    static {
        // 深证成指
        mListMarket.add(new StockData("399001", "深证成指", "", false));

        // 中小板
        mListMarket.add(new StockData("399005", "中小板指", "", false));

        // 沪深300
        mListMarket.add(new StockData("1A0300", "沪深300", "", false));
        // 沪深300 is listed under two codes, so either one is recognized.
        mListMarket.add(new StockData("399300", "沪深300", "", false));

        // 上证
        mListMarket.add(new StockData("1A0001", "上证指数", "", false));

        // 创业板
        mListMarket.add(new StockData("399006", "创业板指", "", false));

    }

    /**
     * 是否是大盘
     *
     * @param stockno
     * @return 是否是大盘指数
     */
    public static boolean isMarket(String stockno) {
        // Linear scan with exact, case-sensitive string equality; an unknown code, or one with
        // extra spaces, returns false.
        for (StockData stockData : mListMarket) {
            if (stockData.getStockno().equals(stockno)) {
                return true;
            }
        }
        return false;
    }
}
