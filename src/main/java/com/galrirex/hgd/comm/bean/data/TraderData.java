/*
 * Holds a trader summary row: an id, a name, a float profit rate, a status code, a subscription
 * flag and a nested Lastop for the latest trade. Lastop.toString builds one display line. It
 * reformats optime with DateUtil, picks 买入 or 卖出 from tradetype, formats price with
 * TextUtil.DtoString, and joins these with the stock name through TextUtils.concat.
 */
package com.galrirex.hgd.comm.bean.data;

import android.text.TextUtils;

import com.support.common.util.DateUtil;
import com.galrirex.hgd.comm.utils.TextUtil;

public class TraderData {

	private int id;
	private String name;
	private float profitrate;
	private int postatus;
	private boolean issubscribe;
	/**
	 * lastop is null until set or passed to the constructor, so callers must check it before
	 * calling its methods.
	 */
	private Lastop lastop;
	
	public TraderData() {
	}
	
	public TraderData(int id, String name, float profitrate, int postatus,
			boolean issubscribe, Lastop lastop) {
		super();
		this.id = id;
		this.name = name;
		this.profitrate = profitrate;
		this.postatus = postatus;
		this.issubscribe = issubscribe;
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

	public float getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(float profitrate) {
		this.profitrate = profitrate;
	}

	public int getPostatus() {
		return postatus;
	}

	public void setPostatus(int postatus) {
		this.postatus = postatus;
	}

	public boolean isIssubscribe() {
		return issubscribe;
	}

	public void setIssubscribe(boolean issubscribe) {
		this.issubscribe = issubscribe;
	}

	public Lastop getLastop() {
		return lastop;
	}

	public void setLastop(Lastop lastop) {
		this.lastop = lastop;
	}

	/**
	 * Static nested class, so it can be created without a TraderData instance.
	 */
	public static class Lastop{
		private String stockno;
		private String stockname;
		private String optime;
		private int tradetype;
		private float price;
		
		public Lastop() {
		}
	
		public Lastop(String stockno, String stockname, String optime,
				int tradetype, float price) {
			super();
			this.stockno = stockno;
			this.stockname = stockname;
			this.optime = optime;
			this.tradetype = tradetype;
			this.price = price;
		}
	
		public String getStockno() {
			return stockno;
		}
	
		public void setStockno(String stockno) {
			this.stockno = stockno;
		}
	
		public String getStockname() {
			return stockname;
		}
	
		public void setStockname(String stockname) {
			this.stockname = stockname;
		}
	
		public String getOptime() {
			return optime;
		}
	
		public void setOptime(String optime) {
			this.optime = optime;
		}
	
		public int getTradetype() {
			return tradetype;
		}
	
		public void setTradetype(int tradetype) {
			this.tradetype = tradetype;
		}
	
		public float getPrice() {
			return price;
		}
	
		public void setPrice(float price) {
			this.price = price;
		}

		@Override
		public String toString() {
			// optime must be in DateUtil.FORMAT_TIME for it to be rewritten as FORMAT_MMDDHHMM.
			String time=DateUtil.convert(optime, DateUtil.FORMAT_TIME,DateUtil.FORMAT_MMDDHHMM);
			// The label starts as 买入, so tradetype 1 and any value other than 2 (for example 0 or
			// 3) all show 买入. Only 2 switches it to 卖出.
			String strTradeType="买入";
			switch (tradetype) {
			case 1:
				strTradeType="买入";
				break;
			case 2:
				strTradeType="卖出";
				break;
			default:
				break;
			}
			// TextUtils.concat joins the parts with no separator. The line therefore reads: the
			// time, then " 以" with DtoString(price), then the label and stockname run together.
			return TextUtils.concat(time, " 以"+TextUtil.DtoString(price),strTradeType,stockname).toString();
		}
	
		
		
	}
	
}
