/*
 * Holds the data behind a focus screen as one bean: a market mood series, aggregated viewpoints,
 * focus news, a daily paper image, three text descriptions and a list of followed traders. Each
 * getter and setter stores and returns the reference as given, with no copy and no null check, so
 * callers share the lists they pass in. The no-argument constructor leaves every field null until
 * the setters run, while the full constructor sets all eight fields in one call.
 */
package com.galrirex.hgd.comm.bean.data.foucs;

import java.util.List;

/**
 * 我的HGD-关注
 * 
 */
public class FocusData {
	/**
	 * Each entry is one day of market mood values, as modelled by MarketMotionData.
	 */
	private List<MarketMotionData> marketemotion;// 大盘行情数据
	private List<ViewPointData> viewpoint;// 汇总观点新闻和视频
	private List<FocusNewsData> focusnews;/* 三条热点消息和一条我的关注 */
	private DailyData morningpaper;/* hgd日报图片 */
	private String grailsms;/* 大盘情绪描述 */
	private String emotiondes;/* 大盘情绪仪表刻度描述 */
	private String subscribes;/* 大幅订阅信息 */
	/**
	 * Each element pairs a trader's id and name with that trader's last trade, which
	 * FocusTraderData.Lastop.toString renders as one line of text.
	 */
	private List<FocusTraderData> portfolio;/* 模拟跟单 */

	public FocusData() {

	}

	/**
	 * Arguments follow the field order; grailsms, emotiondes and subscribes are all String, so
	 * swapping two of them still compiles.
	 */
	public FocusData(List<MarketMotionData> marketemotion,
			List<ViewPointData> viewpoint, List<FocusNewsData> focusnews,
			DailyData morningpaper, String grailsms, String emotiondes,
			String subscribes, List<FocusTraderData> portfolio) {
		this.marketemotion = marketemotion;
		this.viewpoint = viewpoint;
		this.focusnews = focusnews;
		this.morningpaper = morningpaper;
		this.grailsms = grailsms;
		this.emotiondes = emotiondes;
		this.subscribes = subscribes;
		this.portfolio = portfolio;
	}

	public List<MarketMotionData> getMarketemotion() {
		return marketemotion;
	}

	public void setMarketemotion(List<MarketMotionData> marketemotion) {
		this.marketemotion = marketemotion;
	}

	public List<ViewPointData> getViewpoint() {
		return viewpoint;
	}

	public void setViewpoint(List<ViewPointData> viewpoint) {
		this.viewpoint = viewpoint;
	}

	public List<FocusNewsData> getFocusnews() {
		return focusnews;
	}

	public void setFocusnews(List<FocusNewsData> focusnews) {
		this.focusnews = focusnews;
	}

	public DailyData getMorningpaper() {
		return morningpaper;
	}

	public void setMorningpaper(DailyData morningpaper) {
		this.morningpaper = morningpaper;
	}

	public String getGrailsms() {
		return grailsms;
	}

	public void setGrailsms(String grailsms) {
		this.grailsms = grailsms;
	}

	public String getEmotiondes() {
		return emotiondes;
	}

	public void setEmotiondes(String emotiondes) {
		this.emotiondes = emotiondes;
	}

	public String getSubscribes() {
		return subscribes;
	}

	public void setSubscribes(String subscribes) {
		this.subscribes = subscribes;
	}

	public List<FocusTraderData> getPortfolio() {
		return portfolio;
	}

	public void setPortfolio(List<FocusTraderData> portfolio) {
		this.portfolio = portfolio;
	}

}
