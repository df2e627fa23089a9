/*
 * Lets the user type a suggestion and submit it together with the app type and device info. An
 * empty entry is refused with a toast and sends no request. A successful reply shows a
 * confirmation toast and closes the screen.
 */
package com.galrirex.hgd.business.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.support.common.util.SystemUtil;
import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

public class AdviceFeedbackActivity extends TitleActivity implements View.OnClickListener {
	private EditText mEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice_feedback);
		initTitle();
		initView();

	}

	private void initTitle() {
		getTitleHelper().setTitle(R.string.feedback_title);
		getTitleHelper().hideRight();
	}

	private void initView() {

		mEt = (EditText) findViewById(R.id.feedback_et);
		findViewById(R.id.feedback_tv_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_tv_commit:
			reqFeedBack();
			break;
		default:
			break;
		}

	}

	private void test() {
		finish();
	}

	private void reqFeedBack() {
		String content = mEt.getText().toString();
		// TextUtils.isEmpty rejects only an empty string, so text made only of spaces is still
		// sent.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast("请输入你的建议");
		} else {
			List<AParameter> params = new ArrayList<AParameter>();
			params.add(new AParameter("email", ""));
			params.add(new AParameter("content", content));
			params.add(new AParameter("apptype", 1));
			params.add(new AParameter("deviceinfo", SystemUtil.getDeviceInfo(this)));
			launchRequest(NetUrl.get("104"), params, BaseRespond.class);
		}
	}

	@Override
	public void updateSuccess(String reqID, RespondInterface obj) {
		// reqID is not checked, because the feedback submit is the only request this activity
		// launches.
		super.updateSuccess(reqID, obj);
		ToastUtil.showToast("意见已提交");
		finish();
	}

}
