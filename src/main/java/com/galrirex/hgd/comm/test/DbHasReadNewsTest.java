/*
 * Exercises HasReadNewsDaoHelper through its singleton: one method adds three entries, another
 * reads all stored entries back and logs each URL, and a third empties the store.
 */
package com.galrirex.hgd.comm.test;

import android.test.AndroidTestCase;

import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.comm.bean.data.HasReadNews;
import com.galrirex.hgd.comm.db.HasReadNewsDaoHelper;

import java.util.List;

public class DbHasReadNewsTest extends AndroidTestCase {

    private static final String TAG = "DbHasReadNewsTest";

    public void add() {

        HasReadNews news1 = new HasReadNews("hhhhhhhhhhh");
        HasReadNews news3 = new HasReadNews("ssssssssssssss");

        HasReadNewsDaoHelper.getInstance().add(getContext(), news1);
        // news1 is added twice, so the size logged by query shows whether the helper keeps
        // duplicate URLs.
        HasReadNewsDaoHelper.getInstance().add(getContext(), news1);
        HasReadNewsDaoHelper.getInstance().add(getContext(), news3);
    }

    public void query() {
        List<HasReadNews> readNews = HasReadNewsDaoHelper.getInstance().queryAll(getContext());

        LogUtil.i(TAG, "size:" + readNews.size());
        for (HasReadNews news : readNews)
        {
            // Each URL goes both to standard output and to the log.
            System.out.println("url:" + news.getUrl());
            LogUtil.i(TAG, "url:" + news.getUrl());
        }
    }

    public void deleteAll() {

        HasReadNewsDaoHelper.getInstance().deleteAll(getContext());
    }
}
