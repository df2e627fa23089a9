/*
 * Response over BaseRespond whose data is a nested StockholdData object, which groups a list of
 * StockHoldBean with two boolean flags.
 */
package com.galrirex.hgd.comm.bean.data;

import com.support.framework.net.base.BaseRespond;

import java.util.List;

public class RespStockHoldList extends BaseRespond {
	/**
	 * Static, so an instance needs no enclosing RespStockHoldList and can be built on its own
	 * before being passed to setData.
	 */
	public static class StockholdData {

		private List<StockHoldBean> stocks;

		/**
		 * Both flags default to false when the no-arg constructor is used.
		 */
		private boolean isempty7days;
		private boolean isemptyfirst;
		public StockholdData() {
			super();
		}
		/**
		 * Stores the given list reference as is, without copying it.
		 */
		public StockholdData(List<StockHoldBean> stocks, boolean isempty7days,
				boolean isemptyfirst) {
			super();
			this.stocks = stocks;
			this.isempty7days = isempty7days;
			this.isemptyfirst = isemptyfirst;
		}
		public List<StockHoldBean> getStocks() {
			return stocks;
		}
		public void setStocks(List<StockHoldBean> stocks) {
			this.stocks = stocks;
		}
		public boolean isIsempty7days() {
			return isempty7days;
		}
		public void setIsempty7days(boolean isempty7days) {
			this.isempty7days = isempty7days;
		}
		public boolean isIsemptyfirst() {
			return isemptyfirst;
		}
		public void setIsemptyfirst(boolean isemptyfirst) {
			this.isemptyfirst = isemptyfirst;
		}
		
		

	}
	
	private StockholdData data;

	public StockholdData getData() {
		return data;
	}

	public void setData(StockholdData data) {
		this.data = data;
	}


}
