/*
 * Lets the user set the maximum acceptable loss, either as one of two fixed options or as a typed
 * number stored with a leading minus sign. The value passed in prefills the screen. Each option
 * tap or text edit overwrites one shared value, and the submit button in the title bar sends it. A
 * successful reply returns that value to the caller as the result and closes the screen.
 */
package com.galrirex.hgd.business.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.support.common.util.ToastUtil;
import com.support.common.util.ViewUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.RespMaxLoss;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 可接受最大亏损
 */
public class MaxLossActivity extends TitleActivity implements View.OnClickListener, TextWatcher {
	/**
	 * Intent extra key under which the caller passes the current value.
	 */
	public static final String KEY_MAX_LOSS = "key_max_loss";

	private EditText mEtValue;
	private TextView mTvNoAccept;
	private TextView mTvNoSet;
	/**
	 * Value to submit. It is one of the two option strings, or "-" followed by the typed number.
	 * It starts as the passed-in value, or null until the user picks or types.
	 */
	private String mMaxLossValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_max_loss);
		String maxLossValue = getIntent().getStringExtra(KEY_MAX_LOSS);
		initTitle();
		initView();
		// Data is filled in before the listeners are attached, so the prefilled text does not
		// reach afterTextChanged; initData stores the passed value itself.
		initData(maxLossValue);
		setListener();
	}

	private void initTitle() {
		getTitleHelper().setTitle(R.string.max_loss_title);
		getTitleHelper().setRightTxt(getString(R.string.commit), R.drawable.comm_round_small_linewhite,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reqSetMaxLoss();
					}
				});

	}

	private void testSetMaxLoss() {
		setMaxLossSuccess();
	}

	private void initView() {
		mEtValue = (EditText) findViewById(R.id.max_loss_et_value);
		mTvNoAccept = (TextView) findViewById(R.id.max_loss_tv_no_accept);
		mTvNoSet = (TextView) findViewById(R.id.max_loss_tv_no_set);
	}

	private void initData(String maxLossValue) {
		if (!TextUtils.isEmpty(maxLossValue)) {
			mMaxLossValue = maxLossValue;
			// Anything other than the two option strings is treated as a typed value. substring(1)
			// drops its first character, the minus sign, so "-500" shows as "500".
			if (maxLossValue.equals(getString(R.string.no_accept_loss))) {
				setSelect(R.id.max_loss_tv_no_accept);
			} else if (maxLossValue.equals(getString(R.string.no_set_loss))) {
				setSelect(R.id.max_loss_tv_no_set);
			} else {
				mEtValue.setText(maxLossValue.substring(1));
				ViewUtil.setCursorBehind(mEtValue);
			}
		}
	}

	private void setSelect(int id) {
		// Both options are cleared first so that at most one is highlighted; an id that matches
		// neither case, such as 0, leaves both cleared.
		mTvNoAccept.setSelected(false);
		mTvNoSet.setSelected(false);
		switch (id) {
		case R.id.max_loss_tv_no_accept:
			mTvNoAccept.setSelected(true);
			break;
		case R.id.max_loss_tv_no_set:
			mTvNoSet.setSelected(true);
			break;
		}
	}

	private void setListener() {
		mEtValue.addTextChangedListener(this);
		mTvNoAccept.setOnClickListener(this);
		mTvNoSet.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.max_loss_tv_no_accept:
		case R.id.max_loss_tv_no_set:
			// An option tap replaces the stored value but leaves any typed text in the field.
			if (v.getId() == R.id.max_loss_tv_no_accept) {
				mMaxLossValue = getString(R.string.no_accept_loss);
			} else {
				mMaxLossValue = getString(R.string.no_set_loss);
			}
			setSelect(v.getId());
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String temp = s.toString();
		int length = s.length();
		int indexOf = temp.indexOf(".");
		if (indexOf != -1) {
			// Keeps at most two digits after the point. Example: "12.345" has length 6 with the
			// point at 2, and 6 - 2 = 4 > 3, so delete(5, 6) leaves "12.34". That edit calls this
			// method again, where 5 - 2 = 3 and nothing more is cut.
			if ((length - indexOf) > 3) {
				s.delete(indexOf + 3, length);
			}
		}
		// A cleared field leaves no value, so the check in reqSetMaxLoss refuses it.
		mMaxLossValue = s.length() == 0 ? null : "-" + s.toString();
		// Typing clears both option highlights, because the field now holds the value.
		setSelect(0);
	}

	private void reqSetMaxLoss() {
		// Refuses only a null or empty value, which means nothing was picked or typed.
		if (TextUtils.isEmpty(mMaxLossValue)) {
			ToastUtil.showToast("请输入可接受的最大亏损值");
		} else {
			List<AParameter> params = new ArrayList<AParameter>();
			params.add(new AParameter("value", mMaxLossValue));
			launchRequest(NetUrl.get("1104"), params, RespMaxLoss.class);
		}
	}

	@Override
	public void updateSuccess(String reqID, RespondInterface obj) {
		super.updateSuccess(reqID, obj);
		setMaxLossSuccess();
	}

	private void setMaxLossSuccess() {
		Intent it = new Intent();
		// The returned value is exactly the one that was sent, for example "-12.34" or one of the
		// two option strings.
		it.putExtra("key_result_max_loss", mMaxLossValue);
		setResult(Activity.RESULT_OK, it);
		finish();
	}
}
