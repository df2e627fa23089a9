package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 服务是否已到期 (106)，true 时退出登录
 */
public class RespIsoutofservice extends BaseRespond {
	private boolean data;

	public boolean isData() {
		return data;
	}
}
