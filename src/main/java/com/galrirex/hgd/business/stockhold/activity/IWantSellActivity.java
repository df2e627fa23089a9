/*
 * Lets the user pick one held stock, a sell ratio and a reason, then submits that sell intent.
 * Startup fetches the holdings ("301"). When any holdings come back, the reason options ("312")
 * are fetched, the spinner is filled and the form is shown, and a stock code passed in the intent
 * is preselected. The title-bar submit button sends request "315" only once a stock has been
 * chosen, and success closes the screen. Each response is routed in updateSuccess by comparing its
 * task id with the id returned when that request was launched.
 */
package com.galrirex.hgd.business.stockhold.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.adapter.SellOptionAdapter;
import com.galrirex.hgd.comm.bean.RespSellingOption;
import com.galrirex.hgd.comm.bean.data.RespStockHoldList;
import com.galrirex.hgd.comm.bean.data.SellOptionBean;
import com.galrirex.hgd.comm.bean.data.SellingOptionBean;
import com.galrirex.hgd.comm.bean.data.StockHoldBean;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我想卖页面
 * 
 **/
public class IWantSellActivity extends TitleActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView tvTitle,tvRecord,tvInfo,tvTip;
	private ImageView ivReturn;
	private ScrollView sellSrollView;

	private Context mContext;
	/**
	 * Task ids returned by launchRequest for the requests keyed "312", "301" and "315";
	 * updateSuccess and finishLoad match incoming task ids against them. reasonStr holds the
	 * reason picked in the spinner and starts empty.
	 */
	private String reasonStr,id312, id301, id315;
	/**
	 * True from submit until finishLoad reports on the "315" task, so repeated taps do not send a
	 * second request.
	 */
	private boolean isPostIWantSell = false;
	private ArrayAdapter<String> arrAdapter;
	private List<String> aimList;
	private List<SellOptionBean> list;
	private SellOptionAdapter adapter;
	private NoScrollListView listView;
	private Spinner spinner;
	public static final String DEFAULT_STOCKNO = "DefaultStockno";
	/**
	 * Stock code passed in under DEFAULT_STOCKNO; while it stays empty no row is preselected.
	 */
	public String DefaultStockno = "";
	private int strLength;
	/**
	 * Becomes true on the first row selection, whether by touch or by the automatic preselect, and
	 * then stays true. Submit is refused until then, which also ensures mPosition points at a row.
	 */
	private boolean isHook = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_i_want_sell_layout);
		reasonStr = "";
		// -1 marks that no row is chosen; the preselect after the reason list loads is skipped
		// while it stays -1.
		mPosition = -1;
		init();
	}

	private void init() {
		if (getIntent().hasExtra(DEFAULT_STOCKNO))
			DefaultStockno = getIntent().getStringExtra(DEFAULT_STOCKNO);

		getTitleHelper().setTitle("我想卖");
		getTitleHelper().setRightTxt("提交", this);

		tvInfo = (TextView) findViewById(R.id.tv_info);
		tvTip = (TextView) findViewById(R.id.tv_tip);

		sellSrollView = (ScrollView) findViewById(R.id.sell_scroll_view);
		listView = (NoScrollListView) findViewById(R.id.sell_listview);

		list = new ArrayList<SellOptionBean>();
		aimList = new ArrayList<String>();
		// The adapter gets the same list instance, so rows appended later show after
		// notifyDataSetChanged.
		adapter = new SellOptionAdapter(this, list, listView);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		spinner = (Spinner) findViewById(R.id.spr_position);

		// Only the holdings request starts here; the reason request waits until holdings arrive.
		getHolddataList();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right-hand title text, registered in init with this activity as its listener.
		case R.id.base_title_comm_tv_right:
			// Taps are ignored while a submit is in flight; finishLoad clears the flag.
			if (isPostIWantSell)
				return;
			if (!isHook) {
				ToastUtil.showToast("请选择您要操作的股票");
				return;
			}
			postIWantSell();
			break;

		default:
			break;
		}
	}

	// 获取持仓数据
	private void getHolddataList() {
		List<AParameter> params = new ArrayList<AParameter>();

		id301 = launchRequest(NetUrl.get("301"), params, RespStockHoldList.class, false);
	}

	// 提交卖出意向：股票代码、卖出仓位比例和卖出理由
	private void postIWantSell() {
		List<AParameter> params = new ArrayList<AParameter>();
		isPostIWantSell = true;
		// Each title has the form "name code", so the text after the last space is the stock code.
		String stoncInfo = list.get(mPosition).getOptionTitle();
		// Turns the adapter's percentage into a fraction. "50%" becomes "5" and then "0.5", and
		// "10%" becomes "1" and then "0.1", while "100%" becomes "10" and is sent as "1".
		String ratio = adapter.getRatio().replace("0%", "");
		if ("10".equals(ratio)) {
			ratio = "1";
		} else {
			ratio = "0." + ratio;
		}
		params.add(new AParameter("optype", 2));
		JSONObject jo = new JSONObject();
		try {
			jo.put("stockno", stoncInfo.substring(stoncInfo.lastIndexOf(" ") + 1));
			jo.put("position", ratio);
			jo.put("reason", reasonStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Code, ratio and reason travel as one JSON string under "parsedata"; a JSONException only
		// prints its trace and the request is still sent with whatever keys were set.
		params.add(new AParameter("parsedata", jo.toString()));

		id315 = launchRequest(NetUrl.get("315"), params, BaseRespond.class, false);
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		if (id301 != null && id301.equals(taskId)) {
			RespStockHoldList resp = (RespStockHoldList) respond;
			List<StockHoldBean> temp = resp.getData().getStocks();
			StockHoldBean listBean;
			strLength = DefaultStockno.length();
			for (int i = 0; i < temp.size(); i++) {
				SellOptionBean bean = new SellOptionBean();
				listBean = temp.get(i);
				// The code is trimmed here, so the title always ends in the bare code that
				// postIWantSell extracts.
				bean.setOptionTitle(listBean.getStockname() + " " + listBean.getStockno().trim());
				bean.setHoldings(listBean.getHoldings());
				// strLength is zero when no code was passed in, and then no row is matched. If
				// several holdings match, the last one wins.
				if (strLength > 0 && listBean.getStockno().equals(DefaultStockno)) {
					mPosition = i;
				}
				list.add(bean);
			}
			// With no holdings the reason request is never made, and the form stays hidden behind
			// this message.
			if (list.size() > 0) {
				getSellingOption();
			} else {
				tvInfo.setText("您好，我们未能搜索到您相关的持股信息。请与您的专属投顾联系核实。");
			}

		} else if (id312 != null && id312.equals(taskId)) {
			RespSellingOption resp = (RespSellingOption) respond;
			SellingOptionBean data = resp.getData();

			// Reasons arrive as one string separated by "|"; for example, "a|b|c" gives three
			// spinner entries.
			String[] reasonArr = data.getReason().split("\\|");
			for (int i = 0; i < reasonArr.length; i++) {
				aimList.add(reasonArr[i]);
			}
			arrAdapter = new ArrayAdapter<String>(this, R.layout.spinner_position_item_gray_bg,
					aimList);
			arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(arrAdapter);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Kept as text and sent as "reason" on submit.
					reasonStr = parent.getItemAtPosition(position) + "";
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}

			});

			if (reasonArr.length > 0) {
				// Swaps the no-data message for the tip and the scrollable form.
				tvInfo.setVisibility(View.GONE);
				tvTip.setVisibility(View.VISIBLE);
				sellSrollView.setVisibility(View.VISIBLE);
			}

			adapter.notifyDataSetChanged();
			// Preselects the row matched against the passed-in code, which also sets the default
			// ratio and enables submit.
			if(mPosition!=-1)
			onItemClick(null, null, mPosition, 0L);

		} else if (id315 != null && id315.equals(taskId)) {
			ToastUtil.showToast("提交成功");
			finish();
		}
	}

	private void getSellingOption() {
		List<AParameter> params = new ArrayList<AParameter>();

		id312 = launchRequest(NetUrl.get("312"), params, RespSellingOption.class, false);

	}

	/**
	 * Index into list of the chosen row; postIWantSell reads that row's title.
	 */
	private int mPosition = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!isHook)
			isHook = true;
		mPosition = position;

		// Each new selection resets the ratio to "10%", which is sent as 0.1 unless it is changed
		// in the adapter.
		adapter.setRatio("10%");
		adapter.setClickItem(position);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void finishLoad(String taskId) {
		super.finishLoad(taskId);
		// A submit that failed may be sent again; a successful one has finished the screen.
		if (taskId.equals(id315))
			isPostIWantSell = false;
	}

	@Override
	public void handleNoData(String taskId, String statusMsg) {
		// Empty holdings get their own toast; every other task keeps the base handling.
		if (taskId.equals(id301)) {
			ToastUtil.showToast("您没有持仓数据,请先买入再进行卖出");
		} else {
			super.handleNoData(taskId, statusMsg);
		}
	}

}
