/*
 * Extends BaseRespond with one AssetsBean payload in data; with no constructor declared, data
 * stays null until setData is called.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.AssetsBean;

public class RespAssets extends BaseRespond{
	
	private AssetsBean data;

	public AssetsBean getData() {
		return data;
	}

	public void setData(AssetsBean data) {
		this.data = data;
	}

	
}
