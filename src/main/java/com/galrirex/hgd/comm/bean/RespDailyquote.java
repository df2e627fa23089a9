/*
 * Response holding a list of DailyquoteData. Only the implicit constructor exists, so getData
 * returns null until setData has run.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.DailyquoteData;

import java.util.List;

public class RespDailyquote extends BaseRespond{
	
	private List<DailyquoteData> data;

	public List<DailyquoteData> getData() {
		return data;
	}

	public void setData(List<DailyquoteData> data) {
		this.data = data;
	}

}
