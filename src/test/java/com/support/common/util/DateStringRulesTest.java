/*
 * Runs DateUtil's reformatting, today checks, time comparisons and stock-list refresh check, and
 * StringUtil's text helpers, under SupportTestApp. The today and refresh tests build their inputs
 * from the current date and time, so they pass whatever day they run.
 */
package com.support.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.support.SupportTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * The date and text rules the screens show their data with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SupportTestApp.class)
public class DateStringRulesTest {

    @Test
    public void serverDatesAreReformatted() {
        assertEquals("03-05 09:07", DateUtil.convert("2016-03-05 09:07:30", DateUtil.FORMAT_TIME, DateUtil.FORMAT_MMDDHHMM));
        // Input that does not match the source pattern (slashes instead of dashes) gives an empty
        // string, not an exception.
        assertEquals("", DateUtil.convert("2016/03/05", DateUtil.FORMAT_TIME, DateUtil.FORMAT_MMDDHHMM));
        // Single-digit month, day or hour is padded: "2011-8-31" becomes "2011-08-31", and "9:05"
        // becomes "09:05".
        assertEquals("2011-08-31", DateUtil.convertDate("2011-8-31"));
        assertEquals("08-31", DateUtil.convertMMdd("2011-08-31"));
        assertEquals("09:05", DateUtil.convertHHMM("2011-8-31 9:05"));
        assertEquals("3月5日", DateUtil.formatDate3ChineseMD("2016-03-05"));
        assertEquals("03-05 09:07", DateUtil.dealTimeMDHm("2016-03-05 09:07:30"));
        // GregorianCalendar months count from 0, so 2 is March.
        assertEquals("2016-03-05", DateUtil.FORMAT_DATE_mm.format(new GregorianCalendar(2016, 2, 5, 9, 7).getTime()));
    }

    @Test
    public void todaysTimesShowOnlyTheClock() {
        String today = DateUtil.getCurrentDate();
        assertTrue(DateUtil.isToday(today));
        assertFalse(DateUtil.isToday("2015-03-05"));
        // A time on today's date keeps only the clock. Any other date keeps the full date and
        // time, padded: "2015-3-5 9:05" becomes "2015-03-05 09:05".
        assertEquals("09:05", DateUtil.divisiveToday(today + " 9:05"));
        assertEquals("2015-03-05 09:05", DateUtil.divisiveToday("2015-3-5 9:05"));
        assertEquals("09:05", DateUtil.divisiveTodayMMDD(today + " 09:05"));
        assertEquals("03-05", DateUtil.divisiveTodayMMDD("2015-03-05 09:05"));
    }

    @Test
    public void timesAreCompared() {
        assertTrue(DateUtil.isBefore("2016-03-05 09:00:00", "2016-03-05 09:00:01"));
        // Here the first time has no seconds, and isBefore gives false even though it is an hour
        // earlier, so both arguments need the full pattern.
        assertFalse(DateUtil.isBefore("2016-03-05 09:00", "2016-03-05 10:00:00"));
        // compareTime2 is true only when the gap is below the limit in milliseconds: 59 s passes
        // against 60000, but exactly 60 s does not.
        assertTrue(DateUtil.compareTime2("2016-03-05 09:00:59", "2016-03-05 09:00:00", 60000));
        assertFalse(DateUtil.compareTime2("2016-03-05 09:01:00", "2016-03-05 09:00:00", 60000));
        // 01:00:00 gives 3600, a count in seconds.
        assertEquals(3600, DateUtil.dealChatTime("2013-01-01 01:00:00"));
    }

    @Test
    public void theStockListIsRefreshedOncePerDayAfter2130() {
        // With no stored stamp a refresh is asked for. A stamp of the current time suppresses it,
        // and yesterday's 22:00 asks for it again.
        ShareUtil.removeData("update_stock_list_time");
        assertTrue(DateUtil.isUpdateStockList());
        ShareUtil.setParam("update_stock_list_time", DateUtil.getCurrentTime());
        assertFalse(DateUtil.isUpdateStockList());
        ShareUtil.setParam("update_stock_list_time", DateUtil.getDateStryMd(-1) + " 22:00:00");
        assertTrue(DateUtil.isUpdateStockList());
    }

    @Test
    public void textRules() {
        // Keys come out in the order index, then size.
        assertEquals("{\"index\":2,\"size\":20}", StringUtil.getPageJsonStr(2, 20));
        assertEquals("3.14", StringUtil.get2dotString(3.14159));
        assertEquals("a,b,c", StringUtil.listToString(Arrays.asList("a", "b", "c"), ","));
        assertEquals("", StringUtil.listToString(null, ","));
        // A serial number is "serial" followed by 19 digits.
        assertTrue(StringUtil.getSerialNumber().matches("serial\\d{19}"));
        // Unlike TextUtil.dealText, dealPercent puts no "+" on a positive value and uses
        // upper-case colour codes.
        assertEquals("<font color='#F76666'>12.34%</font>", StringUtil.dealPercent(0.1234));
        assertEquals("<font color='#0DC28D'>-1.50%</font>", StringUtil.dealPercent(-0.015));
    }
}
