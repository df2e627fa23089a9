/*
 * Response wrapper over BaseRespond that holds one WlsharesBean and has only the implicit no-arg
 * constructor.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.WlsharesBean;

public class RespWlshares extends BaseRespond {
	private WlsharesBean data;

	public WlsharesBean getData() {
		return data;
	}

	public void setData(WlsharesBean data) {
		this.data = data;
	}

}
