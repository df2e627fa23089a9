package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 是否有新文章 (1101)
 */
public class RespIsHasNew extends BaseRespond {
	private boolean data;

	public boolean isData() {
		return data;
	}
}
