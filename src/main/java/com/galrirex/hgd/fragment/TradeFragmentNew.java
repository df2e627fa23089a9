/*
 * Collects a stock code, price, quantity and date for one trade order and submits it to the
 * server. The integer "type" argument picks the buy or sell wording and is sent as the trade type.
 * Three text watchers keep the commit button's look and enabled state in step with whether all
 * three fields are filled, cut prices to two decimals, and look up the stock name once a six-digit
 * code is typed. onClick validates the fields into stockno, price and amount before signtrade
 * sends them. The isSigntrade flag blocks a second submission until a failure or error reply
 * clears it. With isHasNewsId of 1 the form is prefilled and the request uses a different URL key
 * plus the extra id.
 */
package com.galrirex.hgd.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.idefine.RefreshMessage;
import com.galrirex.hgd.idefine.SetStrategyIsSign;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.galrirex.hgd.ui.SignTradeActivityNew;
import com.support.common.util.ResourcesUtil;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.galrirex.hgd.utils.TimeUtils;
import com.support.common.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeFragmentNew extends BaseFragment implements View.OnClickListener{

	/**
	 * A value of 1 selects the buy wording and any other value selects sell; it is sent unchanged
	 * as tradetype.
	 */
	private int type;
	private Context mContext;
	private String tradeType="";
	
	private EditText code_edit, price_edit, amount_edit;
	private TextView name_text, commit_text, reset_text,regtime_text;
	
	/**
	 * Copied from the edit fields in onClick just before signtrade reads them; stockno may also be
	 * preset from the arguments.
	 */
	private String stockno, price, amount;
	/**
	 * Reapplied after every background swap, because setting a background resource can replace the
	 * view's padding.
	 */
	private int paddingLeft, paddingTop;
	
	/**
	 * Set to 1 when the arguments carry an id, code and name to prefill; defaults to 0.
	 */
	private int isHasNewsId;
	private int newsId;
	private String stockName;
	
	/**
	 * True while a submission is pending; only a failure status or a network error resets it to
	 * false.
	 */
	private boolean isSigntrade = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onCreate needs this context for the dip conversion, and the fragment lifecycle runs
		// onAttach before onCreate.
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be present here, since getArguments() is dereferenced without a null
		// check.
		type = getArguments().getInt("type");
		if(type==1){
			tradeType = "买入";
		}else{
			tradeType = "卖出";
		}
		isHasNewsId = getArguments().getInt("isHasNewsId", 0);
		if(isHasNewsId==1){
			newsId = getArguments().getInt("id");
			stockno = getArguments().getString("stockno");
			stockName = getArguments().getString("stockname");
		}
		paddingLeft = ResourcesUtil.dip2px(mContext, 70);
		paddingTop = ResourcesUtil.dip2px(mContext, 10);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_trade_layout_new, container, false);
		return v;
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
		code_edit = (EditText)view.findViewById(R.id.code_edit);
		price_edit = (EditText)view.findViewById(R.id.price_edit);
		amount_edit = (EditText)view.findViewById(R.id.amount_edit);
		commit_text = (TextView)view.findViewById(R.id.commit);
		commit_text.setOnClickListener(this);
		
		regtime_text = (TextView) view.findViewById(R.id.regtime_text);
		// chooseDate later splits this text on "-" into year, month and day, so the text must keep
		// that layout.
		regtime_text.setText(TimeUtils.dateToStr(TimeUtils.getDate()));
		view.findViewById(R.id.regtime_linear).setOnClickListener(this);
		
		reset_text = (TextView)view.findViewById(R.id.reset_text);
		reset_text.setOnClickListener(this);
		name_text = (TextView)view.findViewById(R.id.name_text);
		if(isHasNewsId==1){
			name_text.setText(stockName);
			// The watcher is attached only after this, so the prefill neither starts a name lookup
			// nor clears the prefilled name.
			code_edit.setText(stockno);
		}
		code_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				setCommitEnabled();
				// Only an exactly six-character code with no name shown starts a lookup; any other
				// edit clears the name, e.g. typing the fifth digit clears it and the sixth fires
				// the request.
				if (code_edit.getText().toString().length() == 6
						&& TextUtils.isEmpty(name_text.getText().toString())) {
					setStockName();
				} else {
					name_text.setText("");
				}
			}
		});
		price_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				setCommitEnabled();
				int pointIndex = s.toString().indexOf(".");
				int strLength = s.toString().length();

				// keep at most two decimal places
				if(pointIndex != -1 && strLength - 1 - pointIndex > 2)
				{
					String newStr = s.toString().substring(0, pointIndex + 3);
					price_edit.setText(newStr);
					// Puts the cursor back at the end, since setText would otherwise leave it at
					// the start.
					price_edit.setSelection(newStr.length());
				}

				LogUtil.d(TAG, "pointIndex:" + pointIndex + "   strLength:" + strLength);
			}
		});
		amount_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				setCommitEnabled();
			}
		});
		
    }
	
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {  
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
        	String day = dayOfMonth+"";
        	// monthOfYear is zero-based; month 2 and day 5 yield "-03-05" after zero padding.
        	String month = (monthOfYear + 1)+"";
        	if((monthOfYear + 1)<10){
        		month = "0"+( monthOfYear + 1);
        	}
        	if(dayOfMonth<10){
        		day = "0"+dayOfMonth;
        	}
        	String date = year+"-"+month+"-"+day;
			regtime_text.setText(date.trim());  
        }  
    };
	
	/**
	 * Only checks that fields are non-empty; the length and number checks happen in onClick.
	 */
	private void setCommitEnabled(){
		if(!TextUtils.isEmpty(code_edit.getText().toString())
				&& !TextUtils.isEmpty(price_edit.getText().toString())
				&& !TextUtils.isEmpty(amount_edit.getText().toString())){
			commit_text.setBackgroundResource(R.drawable.bg_btn);
			commit_text.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
			commit_text.setEnabled(true);
		}else{
			commit_text.setBackgroundResource(R.drawable.bg_btn_dark);
			commit_text.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
			commit_text.setEnabled(false);
		}
	}

	// 获取股票名称
	protected void setStockName() {
		List<AParameter> parameters = new ArrayList<AParameter>();
		parameters.add(new AParameter("prefixcode", code_edit.getText()
				.toString()));

		BaseRequest request = RequestHelper.createRequest(mContext,
				StatusContanst.urlMap.get("601"), parameters,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						try {
							String status = (String) json.get("status");
							String status_code = StatusJsonUtils
									.getStatusCode(status);
							// Names are written only for an entry whose stockno equals the code
							// currently typed, so a reply for an older code is ignored; failures
							// leave the name empty.
							if ("001".equals(status_code)) {
								JSONObject jo = null;
								JSONArray jsonArr = json.getJSONArray("data");
								for (int i = 0; i < jsonArr.length(); i++) {
									jo = (JSONObject) jsonArr.get(i);
									if (jo.getString("stockno").equals(
											code_edit.getText().toString())) {
										name_text.setText(jo
												.getString("stockname"));
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		new NetManager().executeRequest(mContext, request, TAG);
	}
	
	public void chooseDate(){
		// Splits the shown "year-month-day" text; the month is reduced by one because
		// DatePickerDialog months are zero-based.
		String[] dateArr = regtime_text.getText().toString().split("-");
		DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, onDateSetListener,
				Integer.valueOf(dateArr[0]), Integer.valueOf(dateArr[1])-1, Integer.valueOf(dateArr[2]));
		datePickerDialog.show();
	}

	// 签单
	private void signtrade() {
		// The button is disabled before the request is sent so repeated taps cannot submit twice.
		isSigntrade = true;
		commit_text.setBackgroundResource(R.drawable.bg_btn_dark);
		commit_text.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		commit_text.setEnabled(false);
		
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("tradetype", Integer.valueOf(type)));
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("price", price));
		// onClick already ran parseInt on this value, so it cannot throw here.
		params.add(new AParameter("tradenum", Integer.valueOf(Integer.parseInt(amount))));
		params.add(new AParameter("apptype", Integer.valueOf(1)));
		params.add(new AParameter("regtime", regtime_text.getText().toString()));
		String url;
		// The id and the other URL key are used only for forms opened with prefilled data.
		if(isHasNewsId==1){
			params.add(new AParameter("id", Integer.valueOf(newsId)));
			url = StatusContanst.urlMap.get("805");
		}else{
			url = StatusContanst.urlMap.get("304");
		}
		BaseRequest req = RequestHelper.createRequest(mActivity,
				url, params, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						try {
							String status = (String) json.get("status");
							String status_code = StatusJsonUtils
									.getStatusCode(status);
							String status_msg = StatusJsonUtils
									.getStatusMsg(status);
							// On success the flag stays true and the button stays disabled; the
							// dialog is shown only while the host activity is still running, and
							// the cast assumes the host is SignTradeActivityNew.
							if ("001".equals(status_code)) {
								if(infoHelper.getCursoid()>0){
									EventBus.getDefault().post(new RefreshMessage());
								}
								if(isHasNewsId==1){
									EventBus.getDefault().post(new SetStrategyIsSign());
								}
								if(getActivity()!=null && !((SignTradeActivityNew)getActivity()).isFinishing()){
									((SignTradeActivityNew)getActivity()).showConfigureDialog();
								}
								
							} else {
								// A non-success status shows the server's message and restores the
								// button so the user can retry.
								ToastUtil.showToast(mActivity, status_msg);
								isSigntrade = false;
								commit_text.setBackgroundResource(R.drawable.bg_btn);
								commit_text.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
								commit_text.setEnabled(true);
							}
						} catch (JSONException e) {
							// A parse failure here leaves isSigntrade true and the button
							// disabled.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors restore the button silently, without a message.
						isSigntrade = false;
						commit_text.setBackgroundResource(R.drawable.bg_btn);
						commit_text.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
						commit_text.setEnabled(true);
					}
				});
		new NetManager().executeRequest(mActivity, req, TAG);
	}
	
	private void reset(){
		name_text.setText("");
		// Clearing the code fires its watcher, which also clears the name and disables the commit
		// button.
		code_edit.setText("");
		price_edit.setText("");
		amount_edit.setText("");
		regtime_text.setText(TimeUtils.dateToStr(TimeUtils.getDate()));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.commit:
			// Taps are ignored while a submission is pending; otherwise the first failing check
			// shows its toast and stops.
			if(!isSigntrade){
				stockno = code_edit.getText().toString();
				price = price_edit.getText().toString();
				amount = amount_edit.getText().toString();
				if (TextUtils.isEmpty(stockno)) {
					ToastUtil.showToast(mActivity, "股票代码不能为空");
				} else if (stockno.length() != 6) {
					ToastUtil.showToast(mActivity, "股票代码为6位");
				} else if (TextUtils.isEmpty(price)) {
					if(type==1){
						ToastUtil.showToast(mActivity, "请输入买入价格");
					}else{
						ToastUtil.showToast(mActivity, "请输入卖出价格");
					}
				} else if (price.length() > 10) {
					if(type==1){
						ToastUtil.showToast(mActivity, "买入价格最大为10位");
					}else{
						ToastUtil.showToast(mActivity, "卖出价格最大为10位");
					}
					// A price over ten characters is cut to its first ten and written back without
					// submitting; the user must tap again.
					price = price.substring(0, 10);
					price_edit.setText(price);
					price_edit.setSelection(9);
				} else if (TextUtils.isEmpty(amount)) {
					if(type==1){
						ToastUtil.showToast(mActivity, "请输入买入数量");
					}else{
						ToastUtil.showToast(mActivity, "请输入卖出数量");
					}
				} else {
					try {
						// The amount must parse as an int: "100" passes, while "1.5" or a value
						// beyond the int range is rejected.
						Integer.parseInt(amount);
					} catch (NumberFormatException e) {
						ToastUtil.showToast(mActivity, "股票数格式不正确!");
						return;
					}
					signtrade();
				}
			}
			break;
		case R.id.reset_text:
			reset();
			break;
		case R.id.regtime_linear:
			chooseDate();
			break;
		default:
			break;
		}
	}

}
