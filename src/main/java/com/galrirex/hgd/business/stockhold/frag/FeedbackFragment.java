/*
 * A form that collects a stock code, price, share count and date, checks them, and sends one trade
 * record to the server. `onAttach` must run before `initView`, because `initView` copies values
 * from the host `FeedbackActivity` into the form. A positive `"id"` argument selects edit mode,
 * which sends to `"805"` with `id` and `stgytype`; any other value creates a record through
 * `"304"`. `submit` fills `stockno`, `priceDouble` and `stockIntNum`, then `requestTransation`
 * reads them and stores the task id in `request`. `updateSuccess` compares against that id before
 * it closes the screen.
 */
package com.galrirex.hgd.business.stockhold.frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.support.common.util.DateUtil;
import com.support.common.util.ToastUtil;
import com.support.framework.base.BaseFragment;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.activity.FeedbackActivity;
import com.galrirex.hgd.comm.bean.data.StockData;
import com.galrirex.hgd.comm.db.StockListDaoHelper;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener, DatePicker.OnDatePickedListener {
	
	private EditText  stock;
	private TextView stockname;
	private EditText price;
	private EditText stockNum;
	private TextView dateTV;
	private TextView submit;
	private TextView reset;
	/**
	 * From the `"id"` argument; positive means edit an existing record, while 0 or a missing
	 * argument means create.
	 */
	private int id;
	private FeedbackActivity feedback;
	private AlertDialog dialogDate;
	
	 private String stockno;//股票代码
	 /**
	  * Stays 0 until `initView` sets it to the activity's `port805` in edit mode, or to 1 or 2 in
	  * create mode.
	  */
	 private int tradetype = 0;
	 private int stgytype = 1;//止损类型
	 /**
	  * `priceDouble`, `stockIntNum` and `stockno` are written only by `submit` after each check
	  * passes, and read by `requestTransation`.
	  */
	 private double priceDouble;
	 private int stockIntNum;
	 private String regtime;
	 
	 /**
	  * Task id returned by `launchRequest`; `updateSuccess` acts only on a response carrying this
	  * id.
	  */
	 private String request;

	@Override
	protected int getContentView() {
		return R.layout.fragment_feedback_activity;
	}

	@Override
	protected void onInitView(View viewSon) {

	}
	
	 @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        // The cast throws if the fragment is hosted by any other activity; `initView` later
	        // reads `stockno`, `stockname` and `port805` from this reference.
	        feedback = (FeedbackActivity) activity;

	    }
	    
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // `getView` returns the inflated layout only once it exists, so view lookup happens
	        // here rather than in `onAttach`.
	        initView();
	    }
	    
	    
	    private void initView() {
	    	id = getArguments().getInt("id");
	    	stock = (EditText) getView().findViewById(R.id.stock_no);
	    	stockname = (TextView) getView().findViewById(R.id.stock_name);
	    	stockNum = (EditText) getView().findViewById(R.id.stock_num);
	    	price = (EditText) getView().findViewById(R.id.price);
	    	dateTV = (TextView) getView().findViewById(R.id.date);
	    	// Default shown date is today's; `onDatePicked` replaces it, and `requestTransation`
	    	// sends whatever text is displayed.
	    	dateTV.setText(DateUtil.getCurrentDate());
	    	submit = (TextView) getView().findViewById(R.id.submit);
	    	reset = (TextView) getView().findViewById(R.id.reset);
	    	submit.setOnClickListener(this);
	    	reset.setOnClickListener(this);
	    	dateTV.setOnClickListener(this);
	    	if (id > 0) {
	    		stock.setText(feedback.stockno);
	    		stockname.setText(feedback.stockname);
	    		tradetype = feedback.port805;
	    	} else {
	    		// Create mode: a positive `"port304"` argument gives trade type 2, otherwise 1.
	    		if (getArguments().getInt("port304") > 0) {
	    			tradetype = 2;
	    		} else {
	    			tradetype = 1;
	    		}
	    	} 
	    	
	    	stock.addTextChangedListener(new TextWatcher() {
	    		
	    		@Override
	    		public void onTextChanged(CharSequence s, int start, int before, int count) {
	    			// The name is looked up only at exactly six characters, so `"60000"` clears
	    			// the name and `"600000"` queries the local stock table; an unknown code also
	    			// clears it.
	    			if (s.length() == 6) {
	    				StockData data = StockListDaoHelper.getInstance().findStockByNo(getActivity(), s.toString());
	    				if (data != null) {
	    					stockname.setText(data.getStockname());
	    				} else {
	    					stockname.setText("");
	    				}
	    				
	    			} else {
	    				stockname.setText("");
	    			}
	    		}
	    		
	    		@Override
	    		public void beforeTextChanged(CharSequence s, int start, int count,
	    				int after) {}
	    		
	    		@Override
	    		public void afterTextChanged(Editable s) {
	    			
	    		}
	    	});
	    }
	    
	    /**
	     * 清空
	     */
	    public void reSet() {
	    	stock.setText("");
	    	stockNum.setText("");
	    	price.setText("");
	    }
	    
	    /**
	     * 提交点击事件
	     * 
	     */
	    public void submit() {
    		// 股票代码验证
	    	if(TextUtils.isEmpty(stock.getText().toString().trim())) {
				ToastUtil.showToast("股票代码不能为空!");
				return;
			}
	    	stockno = stock.getText().toString().trim();
	    	// Codes shorter than six characters are rejected outright; six or more go to the
	    	// database lookup, which must find a record.
	    	if (stockno.length() < 6) {
	    		ToastUtil.showToast("该股票号暂时不存在");
				return;
	    	} else {
	    		StockData data = StockListDaoHelper.getInstance().findStockByNo(getActivity(), stockno);
	    		if (data == null) {
	    			ToastUtil.showToast("该股票号暂时不存在");
	    			return;
	    		}
	    	}
	    	
    		// 价格验证
	    	if(TextUtils.isEmpty(price.getText().toString().trim())) {
	    		ToastUtil.showToast("价格不能为空!");
	    		return;
	    	}
	    	try {
	    		// A parse failure, such as `"12a"`, is reported as a format error and stops
	    		// submission.
	    		priceDouble = Double.valueOf(price.getText().toString().trim());
	    	} catch (NumberFormatException e) {
	    		ToastUtil.showToast("价格格式不正确!");
	    		return;
	    	}
    		// Together the three checks keep the price in (0, 500]: 500 passes, 500.01 and 0 fail.
    		if (priceDouble < 0) {
    			ToastUtil.showToast("价格不能小于0!");
	    		return;
    		}
    		
    		if (priceDouble > 500) {
    			ToastUtil.showToast("价格不能超过500");
	    		return;
    		}
    		
    		if (priceDouble == 0) {
    			ToastUtil.showToast("价格不能为0");
    			return;
    		}
    		
    		// 股票数量 验证
    		if(TextUtils.isEmpty(stockNum.getText().toString().trim())) {
	    		ToastUtil.showToast("股票数不能为空!");
			   	return;
    		}
    		
    		try {
    			// Decimals such as `"100.5"` and values beyond the `int` range throw here and are
    			// reported as a format error.
    			stockIntNum = Integer.valueOf(stockNum.getText().toString().trim());
    		} catch (NumberFormatException e) {
    			ToastUtil.showToast("股票数格式不正确!");
    			return;
    		}
    		if (stockIntNum < 0) {
    			ToastUtil.showToast("股票数不能小于0!");
    			return;
    		}
    		
    		// Negatives were rejected above, so this enforces whole lots: 250 fails, 300 passes; 0
    		// passes this check, which is why the zero check follows.
    		if (stockIntNum% 100 != 0) {
    			ToastUtil.showToast("股票数必须是100的整数倍");
    			return;
    		}
    		
    		if (stockIntNum == 0) {
    			ToastUtil.showToast("股票数不能为0");
    			return;
    		}
	    	
		    requestTransation();
	    	
	    }
	    
	    
	    /**
	     * 请求数据
	     * 
	     */
	    public void requestTransation() {
	    	regtime = dateTV.getText().toString().trim();
	    	List<AParameter> httpParams = new ArrayList<AParameter>();
			httpParams.add(new AParameter("tradetype", tradetype));
			httpParams.add(new AParameter("stockno", stockno));
			// Sent as text from the parsed double, so an entry of `"12"` goes out as `"12.0"`.
			httpParams.add(new AParameter("price", String.valueOf(priceDouble)));
			httpParams.add(new AParameter("tradenum", stockIntNum));
			httpParams.add(new AParameter("apptype", 1));
			httpParams.add(new AParameter("regtime", regtime));
	    	// Edit mode adds the record id and strategy type and uses the `"805"` endpoint; create
	    	// mode sends only the common fields.
	    	if (id > 0) {
	    		httpParams.add(new AParameter("id", id));
	    		httpParams.add(new AParameter("stgytype", stgytype));
		    	request = launchRequest(NetUrl.get("805"), httpParams, BaseRespond.class);
	    	} else {
	    		request = launchRequest(NetUrl.get("304"), httpParams, BaseRespond.class);
	    	}
	    }
	    
	    
	    @Override
		public void updateSuccess(String taskId, RespondInterface respond) {
			super.updateSuccess(taskId, respond);
			// Responses to other task ids are left to the base class, so only the submission
			// closes the activity.
			if (taskId.equals(request)) {
				ToastUtil.showToast("提交成功");
				getActivity().finish();
				reSet();
			}
		}
	    
	    @Override
	    public void updateFailed(String taskId, RespondInterface respond,
	    		String operate) {
	    	super.updateFailed(taskId, respond, operate);
	    	// Unlike the success path, this toasts for any failed task id.
	    	ToastUtil.showToast("提交失败");
	    }

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.date:
				setAlertDialog();
				break;
			case R.id.submit:
				submit();
				break;
			case R.id.reset:
				reSet();
				break;

			default:
				break;
			}
		}



		@Override
		public void onDatePicked(String date) {
			// Each dash-separated part of one character gets a leading zero, so a part `"3"`
			// becomes `"03"` and `"12"` stays.
			String[] str =date.split("-");
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<str.length;i++){
				if(str[i].length()==1){
					sb.append("0"+str[i]);
				}else{
					sb.append(str[i]);
				}
				if (i!=str.length-1) {
					sb.append("-");
				}
			}
			dateTV.setText(sb.toString());
			if (dialogDate != null) {
				dialogDate.dismiss();
			}
		}

		
		private void setAlertDialog() {
			// 获取日期的默认显示(以当前日期为默认)
			if (dialogDate == null) {

				Calendar cal = Calendar.getInstance();
				// currentMonth is the zero-based Calendar month. The +1 below passes a 1-based month
				// to setDate.
				int currentYear = cal.get(Calendar.YEAR);
				int currentMonth = cal.get(Calendar.MONTH);
				dialogDate = new AlertDialog.Builder(getActivity()).create();
				dialogDate.show();
				DatePicker picker = new DatePicker(getActivity());
				// `Calendar.MONTH` is zero-based, so `+1` turns, for example, 0 into month 1.
				picker.setDate(currentYear, currentMonth + 1);
				picker.setMode(DPMode.SINGLE);
				picker.setOnDatePickedListener(this);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The picker replaces the window content after `show`, so the dialog displays the
				// picker instead of an empty alert.
				dialogDate.getWindow().setContentView(picker, params);
				dialogDate.getWindow().setGravity(Gravity.CENTER);
			}else {
				dialogDate.show();
			}
			
		}
}
