/*
 * Response wrapper over BaseRespond that holds a single UpdateData object; it stays null until it
 * is passed to the constructor or to setData.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.UpdateData;

public class RespUpdate extends BaseRespond {
	private UpdateData data;

	public RespUpdate() {
		super();
	}

	public RespUpdate(UpdateData data) {
		super();
		this.data = data;
	}

	public UpdateData getData() {
		return data;
	}

	public void setData(UpdateData data) {
		this.data = data;
	}

}
