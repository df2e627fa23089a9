/*
 * Shows a buy or sell order form (stock code, price, quantity) and submits it as a signed trade
 * request. The type argument read in onCreate picks the buy or sell wording. onViewCreated wires
 * floating-label focus behaviour and a two-decimal price limit. onClick validates the three fields
 * and calls signtrade, which posts them through Volley to the URL stored under key "304". The
 * isSigntrade flag is shared between onClick and the response callbacks to block duplicate
 * submissions while a request is in flight.
 */
package com.galrirex.hgd.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.idefine.RefreshMessage;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.galrirex.hgd.ui.SignTradeActivity;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeFragment extends BaseFragment implements View.OnClickListener {

	private TextView price_text, amount_text, code_text;
	private EditText price_edit, amount_edit, code_edit;
	private View stock_fragment_view1,stock_fragment_view2,stock_fragment_view3;
	private TextView commit_text;

	private String stockno;// 股票代码
	private String price;// 价格
	private int type;// 1买入，2 卖出
	private String amount;// 数量
	private String tradeType="";//买入或卖出

	private boolean isSigntrade=false;//是否正在签约
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must carry an int "type". Here any value other than 1 is labelled a sell,
		// while onViewCreated sets the price and amount labels only for 1 or 2.
		Bundle bundle = getArguments();
		type = bundle.getInt("type");
		if (type == 1) {
			tradeType = "买入";
		} else {
			tradeType = "卖出";
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_trade_layout,
				container, false);
		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		code_text = (TextView) view
				.findViewById(R.id.code_text);
		code_edit = (EditText) view
				.findViewById(R.id.code_edit);
		price_text = (TextView) view
				.findViewById(R.id.price_text);
		price_edit = (EditText) view
				.findViewById(R.id.price_edit);
		amount_text = (TextView) view
				.findViewById(R.id.amount_text);
		amount_edit = (EditText) view
				.findViewById(R.id.amount_edit);

		// The labels start hidden and act as floating labels. They appear once a field has focus
		// or content, and the hint is cleared while they show.
		code_text.setVisibility(View.INVISIBLE);
		price_text.setVisibility(View.INVISIBLE);
		amount_text.setVisibility(View.INVISIBLE);

		commit_text = (TextView) view.findViewById(R.id.commit);
		commit_text.setOnClickListener(this);

		stock_fragment_view1 = view.findViewById(R.id.stock_fragment_view1);
		stock_fragment_view2 = view.findViewById(R.id.stock_fragment_view2);
		stock_fragment_view3 = view.findViewById(R.id.stock_fragment_view3);

		code_text.setText(R.string.stock_code);
		code_edit.setHint(R.string.stock_code);

		if (type == 1) {
			price_text.setText(R.string.buy_price);
			price_edit.setHint(R.string.buy_price);
			amount_text.setText(R.string.buy_amount);
			amount_edit.setHint(R.string.buy_amount);
		} else if (type == 2) {
			price_text.setText(R.string.sell_price);
			price_edit.setHint(R.string.sell_price);
			amount_text.setText(R.string.sell_amount);
			amount_edit.setHint(R.string.sell_amount);
		}
		// On focus, the underline view turns red and the label replaces the hint. On blur, the
		// underline returns to gray, the text is copied into stockno, and the hint comes back only
		// if the field is empty.
		code_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					stock_fragment_view1.setBackgroundResource(R.color.bj_Stock_red);
					code_edit.setHint("");
					code_text.setVisibility(View.VISIBLE);
				} else {
					stock_fragment_view1.setBackgroundResource(R.color.zt_light_gray);
					stockno =  code_edit.getText().toString();
					if (TextUtils.isEmpty(stockno)) {
						code_edit.setHint(R.string.stock_code);
						code_text.setVisibility(View.INVISIBLE);
					}else{
						code_text.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		price_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					stock_fragment_view2.setBackgroundResource(R.color.bj_Stock_red);
					price_edit.setHint("");
					price_text.setVisibility(View.VISIBLE);
				} else {
					stock_fragment_view2.setBackgroundResource(R.color.zt_light_gray);
					price = price_edit.getText().toString();
					if (TextUtils.isEmpty(price)) {
						if(type==1){
							price_edit.setHint(R.string.buy_price);
						}else{
							price_edit.setHint(R.string.sell_price);
						}
						price_text.setVisibility(View.INVISIBLE);
					}else{
						price_text.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		amount_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					stock_fragment_view3.setBackgroundResource(R.color.bj_Stock_red);
					amount_edit.setHint("");
					amount_text.setVisibility(View.VISIBLE);
				} else {
					stock_fragment_view3.setBackgroundResource(R.color.zt_light_gray);
					amount = amount_edit.getText().toString();
					if (TextUtils.isEmpty(amount)) {
						if(type==1){
							amount_edit.setHint(R.string.buy_amount);
						}else{
							amount_edit.setHint(R.string.sell_amount);
						}
						amount_text.setVisibility(View.INVISIBLE);
					}else{
						amount_text.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// 价格最多保留两位小数
		price_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Worked example: for "12.345", pointIndex is 2 and strLength is 6, so 6-1-2=3 is
				// over 2 and the text is cut to substring(0,5), "12.34". setText fires this
				// watcher again, but the second pass finds exactly two decimals and changes
				// nothing. The caret is then moved to the end.
				int pointIndex = s.toString().indexOf(".");
				int strLength = s.toString().length();
			    if(pointIndex!=-1){
			    	if(strLength - 1 -pointIndex>2){
			    		
			    		String newStr = s.toString().substring(0, pointIndex+3);
			    		price_edit.setText(newStr);
			    		price_edit.setSelection(newStr.length());
			    	}
			    }
			    
			    LogUtil.d(TAG, "pointIndex:"+pointIndex+"   strLength:"+strLength);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			// All three fields are read again here because the focus listeners copy them only on
			// blur. A tap on commit while a field is still being edited would otherwise use stale
			// values.
			stockno = code_edit.getText().toString();
			price = price_edit.getText().toString();
			amount =  amount_edit.getText().toString();
			if(TextUtils.isEmpty(stockno)){
				ToastUtil.showToast(mActivity, "股票代码不能为空");
				return;
			}else if(stockno.length()!=6){
				ToastUtil.showToast(mActivity, "股票代码为6位");
				return;
			}
			if(TextUtils.isEmpty(price)){
				if(type==1){
					ToastUtil.showToast(mActivity, "请输入买入价格");
				}else{
					ToastUtil.showToast(mActivity, "请输入卖出价格");
				}
				return;
			}else if(price.length()>10){
				if(type==1){
					ToastUtil.showToast(mActivity, "买入价格最大为10位");
				}else{
					ToastUtil.showToast(mActivity, "卖出价格最大为10位");
				}
				price = price.substring(0, 10);
				price_edit.setText(price);
				price_edit.setSelection(9);
				return;
			}
			if(TextUtils.isEmpty(amount)){
				if(type==1){
					ToastUtil.showToast(mActivity, "请输入买入数量");
				}else{
					ToastUtil.showToast(mActivity, "请输入卖出数量");
				}
				return;
			}
			// tradeinfo is used only for the log line below.
			String tradeinfo = "我 "+price+" 元"+tradeType+" " + stockno+" "+amount+" 股";
			LogUtil.i(TAG, "交易信息记录为:"+tradeinfo);
			// The amount must parse as an int: "100" passes, while "1.5" or "abc" show the format
			// toast. This check ensures the Integer.parseInt in signtrade cannot throw.
			try {
				Integer.parseInt(amount);
			} catch (NumberFormatException e) {
				ToastUtil.showToast(mActivity, "股票数格式不正确!");
				return;
			}
			// While a request is pending, further taps still run the validation but send nothing.
			if(!isSigntrade){
				signtrade();
			}
			break;

		}
	}

	private void signtrade() {
		// The busy flag and the gray button are set before the request is built, and each callback
		// resets both.
		isSigntrade = true;
		commit_text.setBackgroundResource(R.drawable.button_drawable_gray_shape);
		List<AParameter> params = new ArrayList<AParameter>();
		// The numeric type goes out as tradetype and the quantity as an int. apptype is fixed at
		// 1.
		params.add(new AParameter("tradetype", type));
		params.add(new AParameter("stockno", stockno));
		params.add(new AParameter("price", price));
		params.add(new AParameter("tradenum", Integer.parseInt(amount)));
		params.add(new AParameter("apptype", 1));
		
		// The endpoint URL is looked up in StatusContanst.urlMap under the key "304".
		BaseRequest req = RequestHelper.createRequest(mActivity,
				StatusContanst.urlMap.get("304"), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						isSigntrade = false;
						commit_text.setBackgroundResource(R.drawable.button_drawable_orange_shape);
						try {
							// The status string is split by StatusJsonUtils into a code and a
							// message. Code "001" counts as success; any other code shows the
							// message as a toast.
							String status = (String) json.get("status");
							String status_code = StatusJsonUtils
									.getStatusCode(status);
							String status_msg = StatusJsonUtils
									.getStatusMsg(status);
							if ("001".equals(status_code)) {
								// This step requires the host activity to be a SignTradeActivity,
								// because it is cast directly to that type.
								SignTradeActivity mSignTradeActivity = ((SignTradeActivity)getActivity());
								mSignTradeActivity.showConfigureDialog();
								// RefreshMessage is posted on the default EventBus only when
								// infoHelper.getCursoid() is greater than 0.
								if (infoHelper.getCursoid() > 0) {
									EventBus.getDefault().post(
											new RefreshMessage());

								}
							} else {
								ToastUtil.showToast(mActivity, status_msg);
							}

						} catch (JSONException e) {
							// On a JSON error only the stack trace is printed; the flag and button
							// were already reset above.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the flag and the orange button are restored, and no
						// message is shown.
						isSigntrade = false;
						commit_text.setBackgroundResource(R.drawable.button_drawable_orange_shape);
					}
				});
		// The request is executed through a new NetManager together with this fragment's TAG.
		new NetManager().executeRequest(mActivity, req, TAG);
	}

}
