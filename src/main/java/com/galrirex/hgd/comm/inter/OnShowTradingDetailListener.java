/*
 * Declares a single callback that receives an integer position argument.
 */
package com.galrirex.hgd.comm.inter;

public interface OnShowTradingDetailListener {
	public void OnShowTradingDetail(int position);
}
