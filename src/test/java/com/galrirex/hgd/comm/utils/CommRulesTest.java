/*
 * Checks that each server code resolves through getByIndex to the expected constant and display
 * text, and that TextUtil turns numbers into fixed two-decimal strings, plain or as coloured HTML.
 * A plain Application is enough, since the code under test is called directly.
 */
package com.galrirex.hgd.comm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.galrirex.hgd.comm.enums.CurSvrTime;
import com.galrirex.hgd.comm.enums.PosStatus;
import com.galrirex.hgd.comm.enums.SelfStockInfoType;
import com.galrirex.hgd.comm.enums.TranRecordStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server codes the screens turn into text, and TextUtil's number formats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommRulesTest {

	@Test
	public void serverCodesMapToTheirTexts() {
		assertEquals("盘中", CurSvrTime.getByIndex(2).getName());
		assertEquals("盘后", CurSvrTime.getByIndex(3).getName());
		// Code 0 resolves to the BEFORE constant itself, so identity is checked rather than text.
		assertSame(CurSvrTime.BEFORE, CurSvrTime.getByIndex(0));

		assertSame(SelfStockInfoType.FUND_FLOW, SelfStockInfoType.getByIndex(6));
		assertEquals("公告", SelfStockInfoType.getByIndex(3).getName());
		assertSame(SelfStockInfoType.TRANSACTION, SelfStockInfoType.getByIndex(9));

		assertEquals("持有", PosStatus.getByIndex(1).getName());
		assertSame(PosStatus.EMPTY, PosStatus.getByIndex(7));

		assertEquals("待安排", TranRecordStatus.getByIndex(0).getName());
		assertEquals("已完成", TranRecordStatus.getByIndex(1).getName());
		// Code 2 has no TranRecordStatus entry, and getByIndex returns null instead of throwing,
		// so a caller must check for null before calling getName.
		assertNull(TranRecordStatus.getByIndex(2));
	}

	@Test
	public void fractionsAndPercentsAreFormatted() {
		// getPer takes a fraction: 0.1234 is shown as "12.34%".
		assertEquals("12.34%", TextUtil.getPer(0.1234));
		assertEquals("+5.00%", TextUtil.getPerWitnSign(0.05));
		// A positive value gets "+" and a negative keeps its own minus: -0.015 is shown as
		// "-1.50%".
		assertEquals("-1.50%", TextUtil.getPerWitnSign(-0.015));
		// addPer takes a value already in percent and only pads it: 12.3 becomes "12.30%".
		assertEquals("12.30%", TextUtil.addPer(12.3));
		assertEquals("+3.10", TextUtil.DtoStringWitnSign(3.1));
		// toYiStr shows the value in units of 100,000,000 with two decimals: 123456789 becomes
		// 1.23456789, shown as "1.23".
		assertEquals("1.23", TextUtil.toYiStr(123456789f));
		// getNameNum returns a text object rather than a String, so it is compared through
		// toString.
		assertEquals("持仓(3)", TextUtil.getNameNum("持仓", "3").toString());
	}

	@Test
	public void dealTextColoursBySign() {
		// dealText wraps the signed value in a font tag whose colour follows the sign: #f76666 for
		// positive and #0dc28d for negative. The last flag picks percent (0.0123 becomes "+1.23%")
		// or a plain number (-2 becomes "-2.00").
		assertEquals("<font color='#f76666'>+1.23%</font>", TextUtil.dealText(0.0123, true, true));
		assertEquals("<font color='#0dc28d'>-2.00</font>", TextUtil.dealText(-2, true, false));
		// With the four-argument form, zero gets #9e9e9e and no sign.
		assertEquals("<font color='#9e9e9e'>0.00%</font>", TextUtil.dealText(0, false, true, true));
	}
}
