/*
 * Prints FileUtil's shared-preferences cache name and the path of the app's internal cache
 * directory, for reading by hand.
 */
package com.galrirex.hgd.comm.test;

import android.test.AndroidTestCase;

import com.support.common.util.FileUtil;

import java.io.File;

public class FileTest extends AndroidTestCase {

    public void testBase() {
        System.out.println(FileUtil.SHAREPRE_CACHE_NAME);
    }

    public void testCacheDir() {
        File file = getContext().getCacheDir();
        System.out.println("aaaa:" + file.getPath());
    }
}
