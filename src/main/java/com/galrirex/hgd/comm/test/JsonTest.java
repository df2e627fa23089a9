/*
 * Feeds a malformed JSON string to DataUtil.analyzeJson with RespStockList as the target type and
 * logs any exception.
 */
package com.galrirex.hgd.comm.test;

import android.test.AndroidTestCase;

import com.support.common.util.log.LogUtil;
import com.support.framework.net.DataUtil;
import com.galrirex.hgd.comm.bean.RespStockList;

public class JsonTest extends AndroidTestCase {

    private static final String TAG = "JsonTest";

    public void test() {
        // The object inside the data array is closed by ']' instead of '}', so the string is not
        // valid JSON.
        String json = "{\"data\":[{\"stockno\":[]]}";
        try {
            DataUtil.analyzeJson(json, RespStockList.class);
        } catch (Exception e) {
            LogUtil.i(TAG, e.toString());
            e.printStackTrace();
        }
    }
}
