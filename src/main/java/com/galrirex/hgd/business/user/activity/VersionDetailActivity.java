/*
 * Shows a titled page with the app's version name, prefixed with V, and a fixed contact phone
 * number. The right element of the title bar is hidden.
 */
package com.galrirex.hgd.business.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.support.common.util.SystemUtil;
import com.support.framework.base.TitleActivity;
import com.galrirex.hgd.R;

public class VersionDetailActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_detail);
		initTitle();
		initView();
	}

	private void initTitle() {
		getTitleHelper().setTitle(R.string.version_explain);
		getTitleHelper().hideRight();
	}

	private void initView() {
		TextView tvNum = (TextView) findViewById(R.id.ver_detail_tv_num);
		TextView tvPhone = (TextView) findViewById(R.id.ver_detail_tv_phone);
		tvNum.setText("V"+SystemUtil.getVersionName(this));
		// Same fixed number as the counselor dialog on the user screen.
		tvPhone.setText("020-00000000");
		
	}
}
