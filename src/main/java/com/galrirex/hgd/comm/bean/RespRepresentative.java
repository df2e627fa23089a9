/*
 * Wraps a single RepresentativeData payload on top of BaseRespond. The no-argument constructor
 * leaves data null, and the other constructor assigns the given object.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.RepresentativeData;

public class RespRepresentative extends BaseRespond{
	
	private RepresentativeData data;

	public RespRepresentative() {
		super();
	}

	public RespRepresentative(RepresentativeData data) {
		super();
		this.data = data;
	}

	public RepresentativeData getData() {
		return data;
	}

	public void setData(RepresentativeData data) {
		this.data = data;
	}

	
}
