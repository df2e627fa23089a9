/*
 * Holds three limit values kept as strings plus an int flag, set together through the
 * four-argument constructor or singly through setters. Nothing here parses the strings or checks
 * the flag.
 */
package com.galrirex.hgd.comm.bean.data;

public class StockMonitor {

	/**
	 * The limits are Strings rather than numbers, so an empty or malformed value is stored
	 * unchanged until a caller parses it.
	 */
	private String p_u_limit;
	private String p_d_limit;
	private String r_d_limit;
	private int flag;

	public StockMonitor() {
	}

	public StockMonitor(String p_u_limit, String p_d_limit, String r_d_limit, int flag) {
		super();
		this.p_u_limit = p_u_limit;
		this.p_d_limit = p_d_limit;
		this.r_d_limit = r_d_limit;
		this.flag = flag;
	}

	public String getP_u_limit() {
		return p_u_limit;
	}

	public void setP_u_limit(String p_u_limit) {
		this.p_u_limit = p_u_limit;
	}

	public String getP_d_limit() {
		return p_d_limit;
	}

	public void setP_d_limit(String p_d_limit) {
		this.p_d_limit = p_d_limit;
	}

	public String getR_d_limit() {
		return r_d_limit;
	}

	public void setR_d_limit(String r_d_limit) {
		this.r_d_limit = r_d_limit;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
