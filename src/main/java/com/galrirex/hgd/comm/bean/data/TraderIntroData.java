/*
 * Holds a trader's name and intro text plus a nested HisDataStats. HisDataStats holds two season
 * counts, a float maximum and minimum profit, and an order value. HisDataStats is static, so it
 * can be built on its own. hisdatastats stays null unless it is supplied to the constructor or
 * setter.
 */
package com.galrirex.hgd.comm.bean.data;

public class TraderIntroData {

	private String name;
	private String intro;
	private HisDataStats hisdatastats;
	public TraderIntroData() {
		super();
	}
	public TraderIntroData(String name, String intro,
			HisDataStats hisdatastats) {
		super();
		this.name = name;
		this.intro = intro;
		this.hisdatastats = hisdatastats;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public HisDataStats getHisdatastats() {
		return hisdatastats;
	}
	public void setHisdatastats(HisDataStats hisdatastats) {
		this.hisdatastats = hisdatastats;
	}
	/**
	 * Plain value holder: nothing checks that minprofit is at most maxprofit or that the season
	 * counts are non-negative.
	 */
	public static class HisDataStats{
		private int profitseasons;
		private int lossseasons;
		private float maxprofit;
		private float minprofit;
		/**
		 * order is only stored. HisDataStats does not implement Comparable, so nothing here sorts
		 * by it.
		 */
		private int order;
		
		public HisDataStats() {
		}
		/**
		 * maxprofit precedes minprofit in the parameter list; swapping them compiles silently.
		 */
		public HisDataStats(int profitseasons, int lossseasons,
				float maxprofit, float minprofit, int order) {
			super();
			this.profitseasons = profitseasons;
			this.lossseasons = lossseasons;
			this.maxprofit = maxprofit;
			this.minprofit = minprofit;
			this.order = order;
		}
		public int getProfitseasons() {
			return profitseasons;
		}
		public void setProfitseasons(int profitseasons) {
			this.profitseasons = profitseasons;
		}
		public int getLossseasons() {
			return lossseasons;
		}
		public void setLossseasons(int lossseasons) {
			this.lossseasons = lossseasons;
		}
		public float getMaxprofit() {
			return maxprofit;
		}
		public void setMaxprofit(float maxprofit) {
			this.maxprofit = maxprofit;
		}
		public float getMinprofit() {
			return minprofit;
		}
		public void setMinprofit(float minprofit) {
			this.minprofit = minprofit;
		}
		public int getOrder() {
			return order;
		}
		public void setOrder(int order) {
			this.order = order;
		}
	}
}
