/*
 * Two-string holder for option and reason; it has the same fields and accessors as
 * SellingOptionData but is a separate, unrelated type.
 */
package com.galrirex.hgd.comm.bean.data;

public class SellingOptionBean {
	private String option;// "option":"减仓"
	private String reason;// "reason":"这是理由"

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
