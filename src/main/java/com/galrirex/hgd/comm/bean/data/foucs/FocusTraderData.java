/*
 * Models a trader with an id, a name and a last operation, following the JSON shape sketched in
 * the class comment. The nested Lastop holds that trade and turns it into one display line in
 * toString, reformatting the time through DateUtil, the price through TextUtil.DtoString, and
 * mapping the trade type code to a buy or sell word. All other members only store and return
 * values.
 */
package com.galrirex.hgd.comm.bean.data.foucs;

import android.text.TextUtils;

import com.support.common.util.DateUtil;
import com.galrirex.hgd.comm.utils.TextUtil;

/**
 * 大V交易
 * 
 * 
 */
public class FocusTraderData {
	// {
	// "id": 传送门id,
	// "name":"交易员名称",
	// "lastop": {
	// "optime": "交易时间",
	// "price": "交易价格",
	// "tradetype": "交易类型",//1：买入，2：卖出
	// "stockname": "股票名称"
	// }
	// },
	private int id;
	private String name;
	private Lastop lastop;

	public FocusTraderData() {

	}

	public FocusTraderData(int id, String name, Lastop lastop) {
		this.id = id;
		this.name = name;
		this.lastop = lastop;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Lastop getLastop() {
		return lastop;
	}

	public void setLastop(Lastop lastop) {
		this.lastop = lastop;
	}

	/**
	 * Lastop is an inner, non-static class, so each instance needs an enclosing FocusTraderData
	 * and outside code must create it as outer.new Lastop().
	 */
	public class Lastop {
		private String optime;
		private float price;
		private int tradetype;
		private String stockname;

		public Lastop() {

		}

		public Lastop(String optime, float price, int tradetype, String stockname) {
			this.optime = optime;
			this.price = price;
			this.tradetype = tradetype;
			this.stockname = stockname;
		}

		public String getOptime() {
			return optime;
		}

		public void setOptime(String optime) {
			this.optime = optime;
		}

		public float getPrice() {
			return price;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public int getTradetype() {
			return tradetype;
		}

		public void setTradetype(int tradetype) {
			this.tradetype = tradetype;
		}

		public String getStockname() {
			return stockname;
		}

		public void setStockname(String stockname) {
			this.stockname = stockname;
		}

		@Override
		public String toString() {
			// Converts optime from DateUtil.FORMAT_TIME to DateUtil.FORMAT_MMDDHHMM; the exact
			// patterns are defined in DateUtil.
			String time = DateUtil.convert(optime, DateUtil.FORMAT_TIME,
					DateUtil.FORMAT_MMDDHHMM);
			// Starts as the buy word, so any tradetype other than 1 or 2, including the unset
			// value 0, reads as a buy.
			String tradeTypeStr = "买入";
			switch (tradetype) {
			case 1:
				tradeTypeStr = "买入";
				break;
			case 2:
				tradeTypeStr = "卖出";
				break;
			default:
				break;
			}
			// TextUtils.concat joins the pieces with no separator; with tradetype 2 the line is
			// the converted time, a space, 以 and the formatted price, then 卖出 and the stock name
			// directly after.
			return TextUtils.concat(time, " 以" + TextUtil.DtoString(price),
					tradeTypeStr, stockname).toString();
		}
	}
}
