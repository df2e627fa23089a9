/*
 * Response holding MindsetArticleData items with a hasmore flag. These are the same pair of values
 * that SuccessorAdapter's three-argument constructor takes as its data list and hasMore argument.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.MindsetArticleData;

import java.util.List;

/**
 * 接班人
 *
 */
public class RespMindsetArticle extends BaseRespond{
	
	private boolean hasmore;
	private List<MindsetArticleData> data;
	
	public RespMindsetArticle() {
		super();
	}

	public RespMindsetArticle(boolean hasmore, List<MindsetArticleData> data) {
		super();
		this.hasmore = hasmore;
		this.data = data;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<MindsetArticleData> getData() {
		return data;
	}

	public void setData(List<MindsetArticleData> data) {
		this.data = data;
	}
	
}
