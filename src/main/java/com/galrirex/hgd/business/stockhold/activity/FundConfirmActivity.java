/*
 * Lets the user set a new available-funds amount, pick a fund source, and see a history of past
 * fund changes. On start the "available" extra fills both the label and the editor, and the
 * history is requested from NetUrl "306". Confirm posts the edited amount and source to "305".
 * updateSuccess tells the two responses apart by the task ids stored when each request was
 * launched. After a successful post, KEY_TYPE 1 opens IWantBuyActivity, 2 opens IWantSellActivity,
 * and 0 just closes the screen.
 */
package com.galrirex.hgd.business.stockhold.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.adapter.FundHistoryAdapter;
import com.galrirex.hgd.comm.bean.RespFundsmodlog;
import com.galrirex.hgd.comm.bean.data.FundsmodlogBean;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

public class FundConfirmActivity extends TitleActivity implements
		View.OnClickListener {

	private TextView availableTv; // 资金额度
	private TextView confirmTv; // 确认
	private EditText availableEdt;
	private CheckBox selfFundCheckBox; // 自有资金
	private CheckBox financingCheckBox; // 融资
	private ListView listView;
	private FundHistoryAdapter adapter;
	private List<FundsmodlogBean> mList;
	/**
	 * Stays empty until a checkbox is tapped; confirm refuses to post while it is empty.
	 */
	private String fundSource = "";
	private double availableD;
	private String fundsmodlogTaskId;
	private String postModavlfundsTaskId;
	
	public static final String KEY_TYPE = "TYPE";
	/**
	 * 0 means no follow-up screen; it stays 0 when the intent has no KEY_TYPE.
	 */
	private int Type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assets_confirm);

		init();
	}

	private void init() {
		getTitleHelper().setTitle("资金确认");
		getTitleHelper().hideRight();

		mList = new ArrayList<FundsmodlogBean>();
		availableTv = (TextView) findViewById(R.id.tv_available);
		confirmTv = (TextView) findViewById(R.id.tv_confirm);
		availableEdt = (EditText) findViewById(R.id.edt_available);
		selfFundCheckBox = (CheckBox) findViewById(R.id.self_fund_checkbox);
		financingCheckBox = (CheckBox) findViewById(R.id.financing_checkbox);
		listView = (ListView) findViewById(R.id.listview);

		adapter = new FundHistoryAdapter(this, mList);
		listView.setAdapter(adapter);

		selfFundCheckBox.setOnClickListener(this);
		financingCheckBox.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
		
		// A missing extra shows "0.0" in both views.
		availableD = getIntent().getDoubleExtra("available", 0);	
		availableTv.setText(availableD + "");
		availableEdt.setText(availableD + "");
		if(getIntent().hasExtra(KEY_TYPE)){
			Type = getIntent().getIntExtra(KEY_TYPE,0);
		}

		requestFundsmodlog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.self_fund_checkbox:
			// The two checkboxes act as an exclusive pair: unchecking one checks the other, so
			// once a source is picked exactly one stays selected.
			if (selfFundCheckBox.isChecked()) {
				financingCheckBox.setChecked(false);
				fundSource = "自有资金";
			} else {
				financingCheckBox.setChecked(true);
				fundSource = "融资";
			}
			break;

		case R.id.financing_checkbox:
			if (financingCheckBox.isChecked()) {
				selfFundCheckBox.setChecked(false);
				fundSource = "融资";
			} else {
				selfFundCheckBox.setChecked(true);
				fundSource = "自有资金";
			}
			break;

		case R.id.tv_confirm:
			if (fundSource.length() == 0) {
				ToastUtil.showToast("请选择一项资金来源");
				return;
			}
			// Only emptiness is checked; the text is sent exactly as typed.
			if (availableEdt.getText().toString().length() <= 0) {
				ToastUtil.showToast("填写新的可用资金");
				return;
			}
			postModavlfunds();
			break;
		default:
			break;
		}

	}

	private void postModavlfunds() {
		List<AParameter> list = new ArrayList<AParameter>();
		list.add(new AParameter("available", availableEdt.getText().toString()));
		list.add(new AParameter("fundsource", fundSource));
		postModavlfundsTaskId = launchRequest(NetUrl.get("305"), list,
				BaseRespond.class, false);
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		// The null check comes first because the post id stays null until confirm succeeds
		// locally.
		if ((null != postModavlfundsTaskId)
				&& postModavlfundsTaskId.equals(taskId)) {
			// A non-zero Type other than 1 or 2 matches no case, so the screen stays open after
			// success.
			if(Type!=0){
				switch (Type) {
				case 1:
					// 买入操作
					gotoActivity(IWantBuyActivity.class);
					finish();

					break;

				case 2:
					// 卖出操作
					gotoActivity(IWantSellActivity.class);
					finish();
					break;
				}
			}else{
				finish();
			}
		} else {
			if ((null != fundsmodlogTaskId) && fundsmodlogTaskId.equals(taskId)) {
				RespFundsmodlog resp = (RespFundsmodlog) respond;
				// The log entries are appended to the adapter's list behind mList.
				adapter.addAll(resp.getData());
			}
		}
	}

	private void requestFundsmodlog() {
		List<AParameter> list = new ArrayList<AParameter>();
		fundsmodlogTaskId = launchRequest(NetUrl.get("306"), list,
				RespFundsmodlog.class, false);
	}

}
