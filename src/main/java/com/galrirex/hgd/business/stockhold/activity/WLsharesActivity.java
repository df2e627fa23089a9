/*
 * Shows one stock's quote, two highlight texts and a list of reports for the code passed under
 * KEY_STOCKNO. init starts two separate requests: "706" for highlights and reports, and "603" for
 * the quote. updateSuccess tells the two responses apart by the task ids kept from launchRequest.
 * Tapping a report opens its URL in a web page titled "正文".
 */
package com.galrirex.hgd.business.stockhold.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.adapter.WlsharesAdapter;
import com.galrirex.hgd.comm.bean.RespDailyquote;
import com.galrirex.hgd.comm.bean.RespWlshares;
import com.galrirex.hgd.comm.bean.data.DailyquoteData;
import com.galrirex.hgd.comm.bean.data.ReportsBean;
import com.galrirex.hgd.comm.bean.data.WlsharesBean;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 *     个股独家报道
 *     
 **/
public class WLsharesActivity extends TitleActivity implements AdapterView.OnItemClickListener{
	public static final String KEY_STOCKNO = "stockno";
	private TextView prevclosingprice_tv,newprice_tv, daychange_tv, daychangerate_tv,turnoverval_tv,
	                 openingprice_tv,zgbright_tv,patternbright_tv;
	private ListView mListView;
	private WlsharesAdapter mAdapter;
	private List<ReportsBean> mList;
	/**
	 * stockno stays empty when the intent carries no code, and it is then sent empty in both
	 * requests.
	 */
	private String id603,id706,stockno = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_wlshares);
	    init();
	}
	
	private void init(){
		// The title starts blank and is filled with the name and code when the quote arrives.
		getTitleHelper().setTitle("");
		getTitleHelper().hideRight();
		mList = new ArrayList<ReportsBean>();
		Intent intent = getIntent();
		if (intent.hasExtra(KEY_STOCKNO)) {
			stockno = intent.getStringExtra(KEY_STOCKNO);
		}
		mListView = (ListView) findViewById(R.id.listview);
		newprice_tv = (TextView) findViewById(R.id.newprice_tv);
		daychange_tv = (TextView) findViewById(R.id.daychange_tv);
		daychangerate_tv = (TextView) findViewById(R.id.daychangerate_tv);
		openingprice_tv = (TextView) findViewById(R.id.openingprice_tv);
		prevclosingprice_tv = (TextView) findViewById(R.id.prevclosingprice_tv);
		turnoverval_tv = (TextView) findViewById(R.id.turnoverval_tv);
		patternbright_tv = (TextView) findViewById(R.id.patternbright_tv);
		zgbright_tv = (TextView) findViewById(R.id.zgbright_tv);
		mAdapter = new WlsharesAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setFocusable(false);
		requestWlsharesData();

		// Neither request waits for the other, so either response can arrive first.
		requestDailyquote();
	}

	// 个股亮点及报道列表
	private void requestWlsharesData() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stockno",stockno));
		id706 = launchRequest(NetUrl.get("706"), params, RespWlshares.class, false);
	}
	
	// 实时股价
	private void requestDailyquote() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("stocknos", stockno));
		id603 = launchRequest(NetUrl.get("603"), params, RespDailyquote.class, false);
	}
	
	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
	    super.updateSuccess(taskId, respond);
	    if (id706!= null && id706.equals(taskId)) {
			RespWlshares resp = (RespWlshares)respond;
			WlsharesBean data = resp.getData();
			// On an empty text the placeholder is appended to it, so only the placeholder shows.
			if (data.getPatternbright().length()>0) {
				patternbright_tv.setText(data.getPatternbright()+"");
			}			else {
				patternbright_tv.setText(data.getPatternbright()+"暂无信息，正在努力研究中…");
			}
			if (data.getZgbright().length()>0) {
				zgbright_tv.setText(data.getZgbright()+"");
			}			else {
				zgbright_tv.setText(data.getZgbright()+"暂无信息，正在努力研究中…");
			}
			// Reports are appended to the adapter's list, the same list that onItemClick reads by
			// position.
			mAdapter.addAll(data.getReports());
		}else	if (taskId.equals(id603) && !((RespDailyquote) respond).getData().isEmpty()) {
			RespDailyquote resp = (RespDailyquote)respond;
			// Only one code is sent in "stocknos", so only the first quote is read. An empty list
			// shows nothing.
			DailyquoteData data = resp.getData().get(0);
			getTitleHelper().setTitle(data.getStockname()+"("+data.getStockno()+")");
			newprice_tv.setText(data.getNewprice()+"");
			// The change is shown with two decimals. The rate is a fraction, scaled by 100 and
			// printed with a forced sign, so 0.0123 shows as "+1.23%".
			daychange_tv.setText(String.format("%.2f",data.getDaychange())+"");
			daychangerate_tv.setText(String.format("%+.2f",data.getDaychangerate()*100)+"%");
			openingprice_tv.setText("今开"+data.getOpeningprice());
			prevclosingprice_tv.setText("昨收"+data.getPrevclosingprice());
			// The volume is divided by 1,000,000 and printed with %d before the "万手" suffix.
			turnoverval_tv.setText("成交"+String.format("%d",data.getTurnovervol()/1000000)+"万手");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes the adapter's own list, which holds the reports from the "706"
		// response.
		goCustomWebActivity("正文", ((ReportsBean) mAdapter.getList().get(position)).getUrl());
	}

}
