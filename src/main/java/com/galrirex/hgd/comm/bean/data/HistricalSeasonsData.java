package com.galrirex.hgd.comm.bean.data;

/**
 * 操盘手历史赛季 (1304)；profitrate 为小数
 */
public class HistricalSeasonsData {
	private int season;
	private String startdate;
	private String enddate;
	private float profitrate;

	public HistricalSeasonsData() {
	}

	public HistricalSeasonsData(int season, String startdate, String enddate, float profitrate) {
		this.season = season;
		this.startdate = startdate;
		this.enddate = enddate;
		this.profitrate = profitrate;
	}

	public int getSeason() {
		return season;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public float getProfitrate() {
		return profitrate;
	}
}
