/*
 * Shows one strategy's details, loaded by id from the "803" endpoint, and lets the user either
 * ignore it through the "806" endpoint or register a trade by opening SignTradeActivityNew. The
 * intent supplies only newsid and a fallback tradetype. loadDetails then sets tradetype, isReg,
 * stockNo and stockName from the response, and both the ignore request and the sign intent read
 * those fields, so they carry the loaded stock only after a successful load. The sign bar is shown
 * only when isreg is 0 and tradetype is not 3, and a successful ignore hides it and posts
 * SetStrategyIsSign on the EventBus.
 */
package com.galrirex.hgd.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.idefine.SetStrategyIsSign;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看策略详情
 */
public class StrategyActivity extends BaseFragmentActivity {
	TextView tvTitle, tvDate, tvContent, tvIgnore, tvSign;
	ImageView ivReturn;
	TextView ivTitle, ivRightText;
	/**
	 * tradetype starts as the intent value and is then replaced by the server's; isReg is 0 when
	 * the strategy has not been registered.
	 */
	private int tradetype, isReg;
	private int newsid;
	LinearLayout signLinear;
	private String stockNo,stockName;
	
	@Override
	public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.home:
				finish();
				break;
			case R.id.tv_ignore:
				postIgnore();
				break;
			case R.id.tv_sign:
				// A type of 1 tells SignTradeActivityNew to read the other extras and send them to
				// the buy or sell page chosen by tradetype.
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				intent.putExtra("stockno", stockNo);
				intent.putExtra("stockname", stockName);
				intent.putExtra("id", newsid);
				intent.putExtra("tradetype", tradetype);
				intent.setClass(this,SignTradeActivityNew.class);
				startActivity(intent);
				break;
			default:
				break;
			}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	protected void setContentId() {
		setContentView(R.layout.activity_startegy_layout);
	}

	@Override
	protected void initTitleBar() {
		ivReturn = (ImageView) findViewById(R.id.home);
		ivReturn.setImageResource(R.drawable.icon_return);
		ivReturn.setOnClickListener(this);
		ivTitle = (TextView) findViewById(R.id.title);
		ivTitle.setText("正文");
		ivRightText = (TextView) findViewById(R.id.addhold);
		ivRightText.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void initUIView() {
		newsid = getIntent().getIntExtra("newsid", 0);
		// The default of 3 is the same value that hides the sign bar in loadDetails.
		tradetype=getIntent().getIntExtra("tradetype", 3);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvIgnore = (TextView) findViewById(R.id.tv_ignore);
		tvSign = (TextView) findViewById(R.id.tv_sign);
		signLinear=(LinearLayout) findViewById(R.id.linear_sign);
		tvIgnore.setOnClickListener(this);
		tvSign.setOnClickListener(this);
		loadDetails();
	}

	@Override
	protected void onUIPaused() {
	}

	@Override
	protected void onUIResumed() {

	}

	@Override
	protected void onUIDeystoryed() {
		
	}

	@Override
	protected void onBackEvent() {

	}

	@Override
	protected void setFrameMargin() {
		LinearLayout mView = (LinearLayout) findViewById(R.id.startege_container_linear);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mView
				.getLayoutParams();
		linearParams.topMargin = statusBarHeight;
		mView.setLayoutParams(linearParams);
	}
	
	/**
	 * 请求策略详情
	 */
	private void loadDetails(){
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", newsid));
		BaseRequest req = RequestHelper.createRequest(this,StatusContanst.urlMap.get("803"),params, new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject json) {
						try {
							// A missing status key throws JSONException, which is caught below; an
							// empty status leaves the screen unchanged.
							String status = (String) json.get("status");
							if (!TextUtils.isEmpty(status)) {
								// Any code other than "001" shows the message and the data is not
								// parsed.
								String status_code=StatusJsonUtils.getStatusCode(status);
								String status_msg=StatusJsonUtils.getStatusMsg(status);
								if(!"001".equals(status_code)){
									ToastUtil.showToast(StrategyActivity.this, status_msg);
									return;
								}
								JSONObject obj=json.getJSONObject("data");
								// These overwrite the intent values, and postIgnore and the sign
								// intent rely on them.
								tradetype=obj.getInt("tradetype");
								isReg=obj.getInt("isreg");
								stockNo=obj.getString("stockno");
								stockName=obj.getString("stockname");
								// A non-empty name gives a title such as "Name  (code)" with two
								// spaces; an empty name gives an empty title.
								if(TextUtils.isEmpty(stockName)){
									tvTitle.setText("");
								}else{
									tvTitle.setText(stockName+"  ("+stockNo+")");
								}
								tvDate.setText(obj.getString("createdtime"));
								tvContent.setText(obj.getString("content"));
								// The bar is offered only for unregistered strategies whose
								// tradetype is not 3.
								if(isReg==0&&tradetype!=3){
									signLinear.setVisibility(View.VISIBLE);
								}else{
									signLinear.setVisibility(View.GONE);
								}
							
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showToast(StrategyActivity.this, "网络异常,请重试");
					}
				});
			// The request is run with TAG.
			new NetManager().executeRequest(StrategyActivity.this, req,TAG);
	}
	
	private void postIgnore(){
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", newsid));
		// stockNo and tradetype are the values from loadDetails; they are null and the intent
		// value if details have not loaded yet.
		params.add(new AParameter("stockno", stockNo));
		params.add(new AParameter("tradetype", tradetype));
		params.add(new AParameter("option", 1));
		BaseRequest req = RequestHelper.createRequest(this,StatusContanst.urlMap.get("806"),params, new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject json) {
						try {
							String status = (String) json.get("status");
							if (!TextUtils.isEmpty(status)) {
								String status_code=StatusJsonUtils.getStatusCode(status);
								String status_msg=StatusJsonUtils.getStatusMsg(status);
							// On success the bar is hidden and listeners are told through the
							// EventBus; any other code shows the server message with a retry hint.
							if(status_code.equals("001")){
								signLinear.setVisibility(View.GONE);
								EventBus.getDefault().post(new SetStrategyIsSign());
							}else{
								ToastUtil.showToast(StrategyActivity.this, status_msg+",请重试");
							}
							
							}
						} catch (JSONException e) {
							// Unlike loadDetails, a JSON error here also tells the user that the
							// operation failed.
							e.printStackTrace();
							ToastUtil.showToast(StrategyActivity.this, "操作失败,请重试");
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showToast(StrategyActivity.this, "网络异常,请重试");
					}
				});
			new NetManager().executeRequest(StrategyActivity.this, req,TAG);
	}
}
