/*
 * Calls three DateUtil helpers and logs each result instead of asserting, so results must be read
 * from the log.
 */
package com.galrirex.hgd.comm.test;

import android.test.AndroidTestCase;

import com.support.common.util.DateUtil;
import com.support.common.util.log.LogUtil;

public class DateTest extends AndroidTestCase {

    private static final String TAG = "DateTest";

    public void getCurrent9D30() {
        String date = DateUtil.getCurrent9D30();
        LogUtil.i(TAG, date);
    }

    public void isUpdateStockList() {
        boolean isUpdate = DateUtil.isUpdateStockList();
        LogUtil.i(TAG, isUpdate + "");

    }

    public void isBefore() {
        // The two timestamps are ten seconds apart, with date1 the earlier one.
        String date1 = "2016-05-03 15:00:00";
        String date2 = "2016-05-03 15:00:10";
        boolean isUpdate = DateUtil.isBefore(date1, date2);
        LogUtil.i(TAG, isUpdate + "");

    }

}
