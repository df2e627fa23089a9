/*
 * Edits price and notice alerts for one optional stock passed in the intent. On open it loads the
 * current settings with request 505 and fills the form; the back arrow and the finish button both
 * validate and submit with request 506. The screen closes with RESULT_OK only after that submit
 * succeeds. Three parallel arrays pair each price checkbox with its input in the order rise, fall,
 * ratio, the same order as the server fields p_u_limit, p_d_limit and r_d_limit. Two notice
 * checkboxes map to the bit values in flags, which are combined into one flag integer.
 */
package com.galrirex.hgd.business.stockmarket.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.RespStockMonitor;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;
import com.galrirex.hgd.comm.bean.data.StockMonitor;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class StockSettingActivity extends TitleActivity implements
		CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "StockSettingActivity";
	/**
	 * Intent extra key. Callers must put a Serializable OptionalStockData under it, because
	 * onCreate casts it and dereferences it without a null check.
	 */
	public static final String KEY_OPTIONAL_STOCK = "key_optional_stock";
	private String mStockNo;
	/**
	 * Current price, read once in onCreate. It is the lower bound for the rise limit and the upper
	 * bound for the fall limit in reqSetting.
	 */
	private float mNewPrice;
	private String idStockMonitor;
	private String idSetting;
	private CheckBox mCbMsgWarn;
	private CheckBox mCbInfoChangeWarn;

	private CheckBox mCbPriceToRise;
	private CheckBox mCbPriceFallDown;
	private CheckBox mCbPriceOver;

	private EditText mEtPriceToRise;
	private EditText mEtPriceFallDown;
	private EditText mEtPriceOver;

	/**
	 * The price checkbox and input arrays are indexed in parallel with the server fields read in
	 * initSettingData; index i of one belongs to index i of the other.
	 */
	private CheckBox[] mCbWarns;
	private CheckBox[] mCbPrices;
	private EditText[] mEtPrices;

	/**
	 * Bit value for each entry of mCbWarns, in the same order: 1 for the message notice, 2 for the
	 * info-change notice.
	 */
	private int[] flags = { 1, 2 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_setting);
		OptionalStockData data = (OptionalStockData) getIntent().getSerializableExtra(
				KEY_OPTIONAL_STOCK);
		mStockNo = data.getStockno();
		mNewPrice = data.getNewprice();
		initTitle();
		initView(data);
		setListener();
		reqStockMonitor();
	}

	private void initTitle() {
		// The back arrow submits instead of closing, so the screen stays open whenever validation
		// fails.
		getTitleHelper().setLeftImg(R.drawable.client_comm_return,
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						reqSetting();
					}
				});
		getTitleHelper().setTitle(R.string.warn);
		getTitleHelper().setRightTxt(getString(R.string.finish),
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						reqSetting();
					}
				});
	}

	private void initView(OptionalStockData data) {
		TextView tvStockName = (TextView) findViewById(R.id.stock_setting_tv_name);
		TextView tvStockNo = (TextView) findViewById(R.id.stock_setting_tv_no);
		TextView tvNewPrice = (TextView) findViewById(R.id.stock_setting_tv_new_price);
		TextView tvDayChangeRate = (TextView) findViewById(R.id.stock_setting_tv_day_change_rate);

		mCbPriceOver = (CheckBox) findViewById(R.id.stock_setting_cb_price_change_ratio_over);
		mCbPriceFallDown = (CheckBox) findViewById(R.id.stock_setting_cb_price_fall_down);
		mCbPriceToRise = (CheckBox) findViewById(R.id.stock_setting_cb_price_to_rise);

		mCbMsgWarn = (CheckBox) findViewById(R.id.stock_setting_cb_msg_warn);
		mCbInfoChangeWarn = (CheckBox) findViewById(R.id.stock_setting_cb_info_change_warn);

		mEtPriceOver = (EditText) findViewById(R.id.stock_setting_et_price_change_ratio_over);
		mEtPriceFallDown = (EditText) findViewById(R.id.stock_setting_et_price_fall_down);
		mEtPriceToRise = (EditText) findViewById(R.id.stock_setting_et_price_to_rise);

		// Array order sets the pairing used by getFlag, initSettingData and onCheckedChanged;
		// reordering one array without the others breaks the mapping.
		mCbWarns = new CheckBox[] { mCbMsgWarn, mCbInfoChangeWarn };
		mCbPrices = new CheckBox[] { mCbPriceToRise, mCbPriceFallDown, mCbPriceOver };
		mEtPrices = new EditText[] { mEtPriceToRise, mEtPriceFallDown, mEtPriceOver };
		tvStockName.setText(data.getStockname());
		tvStockNo.setText(data.getStockno());
		tvNewPrice.setText(TextUtil.DtoString(data.getNewprice()));
		tvDayChangeRate.setText(Html.fromHtml(TextUtil.dealText(
				data.getDaychangerate(), true, true)));
	}

	private void setListener() {
		// Only the price checkboxes are listened to; the notice checkboxes are read only when
		// submitting.
		for (int i = 0; i < mCbPrices.length; i++) {
			mCbPrices[i].setOnCheckedChangeListener(this);
		}
	}

	private void test() {
		StockMonitor data = new StockMonitor("30", "0", "50", 1);
		initSettingData(data);
	}

	private void reqStockMonitor() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", mStockNo));
		idStockMonitor = launchRequest(NetUrl.get("505"), params,
				RespStockMonitor.class);
	}

	private void reqSetting() {
		String p_u_limit = mEtPriceToRise.getText().toString();
		String p_d_limit = mEtPriceFallDown.getText().toString();
		String r_d_limit = mEtPriceOver.getText().toString();

		// A checked rise limit must be non-empty, not the literal "0", parse as a float, and be at
		// least the current price. For example, with price 10.5 the input "10" is rejected and
		// "10.5" is accepted.
		if (mCbPriceToRise.isChecked()) {
			if(TextUtils.isEmpty(p_u_limit) || "0".equals(p_u_limit)) {
				ToastUtil.showToast("请输入正确数字");
				return;
			}
			float float_p_u_limit;
			try {
				float_p_u_limit = Float.valueOf(p_u_limit);
			} catch (NumberFormatException e) {
				ToastUtil.showToast("请输入正确数字");
				return;
			}
			if (float_p_u_limit < mNewPrice) {
				ToastUtil.showToast("输入的上涨价格小于当前价，请重新输入");
				return;
			}
		} else {
			// An unchecked limit is sent as "0". initSettingData treats that as off, since it only
			// checks a box for values above zero.
			p_u_limit = "0";
		}
		if (mCbPriceFallDown.isChecked()) {
			if(TextUtils.isEmpty(p_d_limit) || "0".equals(p_d_limit)) {
				ToastUtil.showToast("请输入正确数字");
				return;
			}
			float float_p_d_limit;
			try {
				float_p_d_limit = Float.valueOf(p_d_limit);
			} catch (NumberFormatException e) {
				ToastUtil.showToast("请输入正确数字");
				return;
			}
			// The fall limit mirrors the rise check in the other direction: with price 10.5, "11"
			// is rejected.
			if (float_p_d_limit > mNewPrice) {
				ToastUtil.showToast("输入的下跌价格大于当前价，请重新输入");
				return;
			}
		} else {
			p_d_limit = "0";
		}
		// The ratio limit is only checked for being empty or "0"; it is not parsed or compared
		// with the price.
		if (mCbPriceOver.isChecked()) {
			if(TextUtils.isEmpty(r_d_limit) || "0".equals(r_d_limit)) {
				ToastUtil.showToast("请输入正确数字");
				return;
			}
		} else {
			r_d_limit = "0";
		}
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno", mStockNo));
		params.add(new AParameter("p_u_limit", p_u_limit));
		params.add(new AParameter("p_d_limit", p_d_limit));
		params.add(new AParameter("r_d_limit", r_d_limit));
		params.add(new AParameter("flag", getFlag()));
		idSetting = launchRequest(NetUrl.get("506"), params,
				BaseRespond.class);
	}

	/**
	 * Adds the bit of each checked notice box. Both checked gives 3, only the info-change box
	 * gives 2, none gives 0.
	 */
	private int getFlag() {
		int flag = 0;
		for (int i = 0; i < flags.length; i++) {
			if (mCbWarns[i].isChecked()) {
				flag += flags[i];
			}
		}
		return flag;
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		if (taskId.equals(idStockMonitor)) {
			RespStockMonitor resp = (RespStockMonitor) respond;
			StockMonitor data = resp.getData();
			initSettingData(data);
		} else if (taskId.equals(idSetting)) {
			// Success is signalled to the caller only after the server accepts the settings.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void handleNoData(String taskId, String statusMsg) {
	}
	
	private void initSettingData(StockMonitor data) {
		for (int i = 0; i < mCbWarns.length; i++) {
			// Each box follows its own bit. Flag 3 checks both, flag 2 checks only the info-change
			// box, and 0 clears both.
			if ((flags[i] & data.getFlag()) == flags[i]) {
				mCbWarns[i].setChecked(true);
			} else {
				mCbWarns[i].setChecked(false);
			}
		}
		String[] prices = { data.getP_u_limit(), data.getP_d_limit(),
				data.getR_d_limit() };
		for (int i = 0; i < prices.length; i++) {
			// Float.valueOf throws NumberFormatException on a non-numeric server value. A zero or
			// empty limit leaves its box and input as they were rather than clearing them.
			// setChecked(true) also fires onCheckedChanged, which enables the matching input.
			if (!TextUtils.isEmpty(prices[i]) && Float.valueOf(prices[i]) > 0) {
				mCbPrices[i].setChecked(true);
				mEtPrices[i].setText(prices[i]);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps each price input enabled exactly while its checkbox is checked; the loop stops at
		// the first array entry that matches the changed button.
		for (int i = 0; i < mCbPrices.length; i++) {
			if (buttonView == mCbPrices[i]) {
				if (isChecked) {
					mEtPrices[i].setEnabled(true);
				} else {
					mEtPrices[i].setEnabled(false);
				}
				break;
			}
		}
	}

}
