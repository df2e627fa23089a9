package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.UserInfoData;

/**
 * 客户基本信息 (103)
 */
public class RespUserInfo extends BaseRespond {
	private UserInfoData data;

	public UserInfoData getData() {
		return data;
	}
}
