/*
 * Shows the risk-notice layout under a title bar with its right button hidden.
 */
package com.galrirex.hgd.business.main.activity;

import android.os.Bundle;

import com.support.framework.base.TitleActivity;
import com.galrirex.hgd.R;

public class RiskNoteActivity extends TitleActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_risk_layout);
		init();
	}
	
	private void init(){
		getTitleHelper().hideRight();
		getTitleHelper().setTitle("风险须知");
	}
}
