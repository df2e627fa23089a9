/*
 * Times bulk writes and reads of StockData in the xUtils database "galrirex_db". Each method opens
 * the database through DbUtils.create. Exceptions are only printed, never asserted.
 */
package com.galrirex.hgd.comm.test;

import android.test.AndroidTestCase;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.hgd.comm.bean.data.StockData;

import java.util.ArrayList;
import java.util.List;

public class DbStockListTest extends AndroidTestCase {

    public void add() {

        DbUtils db = DbUtils.create(getContext(), "galrirex_db");
        // With transactions allowed, xUtils can write the whole list in one transaction instead of
        // one per row, which the timing reflects.
        db.configAllowTransaction(true);
        try {
            List<StockData> list = new ArrayList<>();
            for (int i = 0; i < 5000; i++) {
                // Codes run from "0" to "4999", and every row shares the same name and flag.
                StockData news1 = new StockData(String.valueOf(i), "股票名称", "gupiao", false);
                list.add(news1);
            }

            long a = System.currentTimeMillis();
            // Clearing the table first keeps repeated runs at exactly 5000 rows, and the measured
            // time includes this delete.
            db.deleteAll(StockData.class);
            db.saveAll(list);
            System.out.println("用时：" + (System.currentTimeMillis() - a));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void query() {
        DbUtils db = DbUtils.create(getContext(), "galrirex_db");

        try {
            long a = System.currentTimeMillis();
            List<StockData> list = db.findAll(StockData.class);
            // The elapsed time covers only findAll, not the printing loop after it.
            System.out.println("用时：" + (System.currentTimeMillis() - a));
            for (StockData entity : list) {

                System.out.println(entity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delete() {
        DbUtils db = DbUtils.create(getContext(), "galrirex_db");
        try {
            db.deleteAll(StockData.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
