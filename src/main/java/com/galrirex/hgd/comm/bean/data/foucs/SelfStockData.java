/*
 * Holds one entry of the followed-stock list: code, name, daily change rate, and the latest news
 * or announcement tied to it with title, summary, type, holding flag, link, creation time and tag.
 * The field comments give type 0 as news and 1 as announcement, with ishold sent only for type 1,
 * yet nothing here enforces either rule. The members store and return values unchanged.
 */
package com.galrirex.hgd.comm.bean.data.foucs;

/**
 * 关注-自选股
 * 
 * 
 */
public class SelfStockData {
	private String stockno;/* 股票代码 */
	private String stockname;/* 股票名称 */
	private float daychangerate;/* 当日涨幅 */
	private String title;/*最新消息标题*/
	private String summary;/*新闻描述*/
	/**
	 * No constant or check limits this to 0 or 1; any int is kept.
	 */
	private int type;/* 类型，0代表新闻，1代表公告 */
	/**
	 * Defaults to false when the value is not sent, so a type 0 entry reads false rather than
	 * absent.
	 */
	private boolean ishold;/*是否持股（type=1的时候才传值）*/
	private String url;/*新闻url链接*/
	/**
	 * Kept as a raw string; no date format is parsed here.
	 */
	private String createdtime;/*创建时间*/
	private String tag;/*资讯标签*/
	
	public SelfStockData(){
		
	}

	/**
	 * Ten arguments in field order; url, createdtime and tag are adjacent String parameters and
	 * can be swapped without a compile error.
	 */
	public SelfStockData(String stockno, String stockname,
			float daychangerate, String title, String summary, int type,
			boolean ishold,String url,String createdtime,String tag) {
		this.stockno = stockno;
		this.stockname = stockname;
		this.daychangerate = daychangerate;
		this.title = title;
		this.summary = summary;
		this.type = type;
		this.ishold = ishold;
		this.url = url;
		this.createdtime = createdtime;
		this.tag = tag;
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

	public float getDaychangerate() {
		return daychangerate;
	}

	public void setDaychangerate(float daychangerate) {
		this.daychangerate = daychangerate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isIshold() {
		return ishold;
	}

	public void setIshold(boolean ishold) {
		this.ishold = ishold;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
}
