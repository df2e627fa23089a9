/*
 * Shows one trader's detail screen: a header with profit, position and last trade, an expandable
 * list of that trader's operations for a season, and a subscribe toggle in the title bar. On
 * creation the trader detail is requested; its success fills the header and title button and then
 * requests the operation list for the season count the detail returned, so the list always loads
 * after the detail. Every response comes back through updateSuccess, updateError, handleNoData and
 * finishLoad and is routed by comparing its task id with the id stored when that request was
 * launched. The subscription state lives in issubscribe and decides both the request flag and the
 * button text.
 */
package com.galrirex.hgd.business.highpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.ToastUtil;
import com.support.common.util.ViewUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.adapter.TraderDetailAdapter;
import com.galrirex.hgd.business.highpoint.frag.FocusFrag2;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.comm.bean.RespSeasonOpDtl;
import com.galrirex.hgd.comm.bean.RespTraderDetail;
import com.galrirex.hgd.comm.bean.data.SeasonOpDtlData;
import com.galrirex.hgd.comm.bean.data.TraderDetailData;
import com.galrirex.hgd.comm.enums.PosStatus;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class TraderDetailActivity extends TitleActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Intent extra keys read in onCreate and reused when opening the trader intro screen.
	 */
	public static final String KEY_TRADER_ID = "key_trader_id";
	public static final String KEY_TRADER_NAME = "key_trader_name";

	/**
	 * Falls back to 0 when the launching intent carries no id, and is sent as the "id" parameter
	 * of every request.
	 */
	private int mTraderId;
	private String mTraderName;

	private SwipeRefreshLayout mRefresh;
	private ExpandableListView mExpandLv;
	
	private TextView mTvCurPeriodProfit;
	private ViewGroup mVgFloatProfit;
	private TextView mTvFloatProfit;
	private TextView mTvHoldPos;
	private TextView mTvIntro;
	private ViewGroup mVgLastOp;
	private TextView mTvLastOp;
	private ViewGroup mVgExclusiveReport;
	private TextView mTvExclusiveReport;

	private TextView mTvName;
	private TextView mTvWeekProfit;
	private TextView mTvWinRate;

	private TraderDetailAdapter mExpandAdapter;

	/**
	 * Task ids returned by launchRequest. Each new request of a kind overwrites its id, so a
	 * response is matched only against the most recent request of that kind.
	 */
	private String idTraderDetail;
	private String idSeasonOpDtl;
	private String idSubscribe;

	/**
	 * Stays null until the first detail response succeeds; updateError relies on this to tell a
	 * first load from a refresh.
	 */
	private TraderDetailData mTraderDetailData;

	/**
	 * Local subscription state, first taken from the detail response and then flipped on each
	 * successful subscribe call rather than fetched again.
	 */
	private boolean issubscribe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trader_detail);

		// The extras are read before initTitle, which puts mTraderName in the title.
		Intent intent = getIntent();
		if (intent != null) {
			mTraderId = intent.getIntExtra(KEY_TRADER_ID, 0);
			mTraderName = intent.getStringExtra(KEY_TRADER_NAME);
		}

		initTitle();
		initView();
		// The first load shows a dialog; pull-to-refresh later calls the same request without one.
		reqTraderDetail(true);
	}

	private void initTitle() {
		getTitleHelper().setTitle(mTraderName);
	}

	private void initView() {
		getViewSon().setVisibility(View.GONE);//没有获取到数据之前隐藏

		mRefresh = (SwipeRefreshLayout) findViewById(R.id.trader_detail_refresh);
		mRefresh.setOnRefreshListener(this);

		mExpandLv = (ExpandableListView) findViewById(R.id.trader_detail_lv);
		mExpandLv.setOnChildClickListener(this);
		mExpandLv.setGroupIndicator(null);//去掉父条目前自带的箭头
		mExpandLv.setChildIndicator(null);
		// The header is added before setAdapter, as older Android versions require for list
		// headers.
		initHeader();
		mExpandAdapter = new TraderDetailAdapter(this);
		mExpandLv.setAdapter(mExpandAdapter);
	}

	private void initHeader() {
		View header = inflate(R.layout.layout_trader_detail_header);
		
		mTvCurPeriodProfit = (TextView) header.findViewById(R.id.header_tv_cur_period_profit);

		mVgFloatProfit = (ViewGroup) header.findViewById(R.id.header_vg_float_profit_loss);
		mTvFloatProfit = (TextView) header.findViewById(R.id.header_tv_float_profit_loss);

		mTvHoldPos = (TextView) header.findViewById(R.id.header_tv_hold_pos);
		mTvIntro = (TextView) header.findViewById(R.id.header_tv_intro);

		mVgLastOp = (ViewGroup) header.findViewById(R.id.header_vg_lastop);
		mVgLastOp.setOnClickListener(this);
		mTvLastOp = (TextView) header.findViewById(R.id.header_tv_lastop);

		mTvName = (TextView) header.findViewById(R.id.header_tv_name);
		mTvWeekProfit = (TextView) header.findViewById(R.id.header_tv_week_profit);
		mTvWinRate = (TextView) header.findViewById(R.id.header_tv_win_rate);

		header.findViewById(R.id.header_vg_intro).setOnClickListener(this);
		
		mVgExclusiveReport = (ViewGroup) header.findViewById(R.id.header_vg_exclusive_report);
		mTvExclusiveReport = (TextView) header.findViewById(R.id.header_tv_exclusive_report);
		mTvExclusiveReport.setOnClickListener(this);

		// The null data and false flag make the header not selectable as a list item.
		mExpandLv.addHeaderView(header, null, false);
	}

	private void test() {
		String name = "张三";
		int seasons = 32;
		float winningrate = 0.957f;
		float profitoflastweek = 0.336f;
		float profitrate = 0.0596f;
		String opstyle = "稳健操作，风控为王";
		String feature = "稳健操作，风控为王";
		int postatus = 1;
		boolean issubscribe = false;
		TraderDetailData.Seasondtl seasondtl = null;

		String stockno = "600468";
		String stockname = "万科";
		float newprice = 21.88f;
		float daychangerate = 0.0153f;
		float profitrateP = 13.96f;
		String optime = DateUtil.getCurrentTime();
		int tradetype = 1;
		float tradeprice = 20.53f;
		int num4reports = 6;
		TraderDetailData.Position position = new TraderDetailData.Position(stockno, stockname, newprice, daychangerate, profitrateP, optime,
				tradetype, tradeprice, num4reports);

		TraderDetailData data = new TraderDetailData(name, seasons, winningrate, profitoflastweek, profitrate, opstyle,
				feature, postatus, issubscribe, seasondtl, position);

		this.issubscribe = data.isIssubscribe();
		setTitleRightTxt();
		setHeaderData(data);

		List<SeasonOpDtlData.Opration> groupData = new ArrayList<SeasonOpDtlData.Opration>();
		List<SeasonOpDtlData.Detail> details = new ArrayList<SeasonOpDtlData.Detail>();
		SeasonOpDtlData.Detail detail = new SeasonOpDtlData.Detail(DateUtil.getCurrentTime(), 18f, DateUtil.getCurrentTime(), 18f, -0.103f);
		details.add(detail);
		SeasonOpDtlData.Detail detail1 = new SeasonOpDtlData.Detail(DateUtil.getCurrentTime(), 18f, DateUtil.getCurrentTime(), 18f, 0.103f);
		details.add(detail1);
		for (int i = 0; i < 10; i++) {
			SeasonOpDtlData.Opration opration = new SeasonOpDtlData.Opration("600623", "山水文化", 0.0598f, 10, details);
			groupData.add(opration);
		}
		mExpandAdapter.setGroupData(groupData);
	}
	
	@SuppressWarnings("unused")
	private void testSub() {
		issubscribe = !issubscribe;
		getTitleHelper().setRightTxt(getRightTxt());
	}

	private void reqTraderDetail(boolean isShowDialog) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", mTraderId));
		// The returned id is what updateSuccess and updateError compare against to recognise this
		// response.
		idTraderDetail = launchRequest(NetUrl.get("1302"), params, RespTraderDetail.class, isShowDialog);
	}

	/**
	 * Called only from updateSuccess once the detail has arrived, with the season count taken from
	 * that detail.
	 */
	private void reqSeasonOpDtl(int season) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", mTraderId));
		params.add(new AParameter("season", season));
		idSeasonOpDtl = launchRequest(NetUrl.get("1305"), params, RespSeasonOpDtl.class, false);
	}

	private void reqSubscribe() {
		// The button stays disabled until finishLoad sees this task end, so repeated taps cannot
		// send overlapping subscribe requests.
		getTitleHelper().getRightTxt().setEnabled(false);

		int flag;
		// The flag asks for the opposite of the current state; for example, issubscribe true sends
		// flag 0.
		if (issubscribe) {
			flag = 0;
		} else {
			flag = 1;
		}

		List<AParameter> params = new ArrayList<AParameter>();
		// 操盘手id
		params.add(new AParameter("id", mTraderId));
		// 操作标识。0 取消订阅，1 订阅
		params.add(new AParameter("flag", flag));

		idSubscribe = launchRequest(NetUrl.get("1306"), params, BaseRespond.class);
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);

		if (taskId.equals(idTraderDetail)) {
			// The content view hidden in initView is shown only once real detail data exists.
			getViewSon().setVisibility(View.VISIBLE);
			RespTraderDetail resp = (RespTraderDetail) respond;
			mTraderDetailData = resp.getData();

			issubscribe = mTraderDetailData.isIssubscribe();
			setTitleRightTxt();
			setHeaderData(mTraderDetailData);
			// Chains the second request, so the operation list is never loaded before the detail.
			reqSeasonOpDtl(mTraderDetailData.getSeasons());

		} else if (taskId.equals(idSeasonOpDtl)) {
			RespSeasonOpDtl resp = (RespSeasonOpDtl) respond;
			List<SeasonOpDtlData.Opration> oprations = resp.getData().getOprations();
			// Replaces the adapter's groups with the new season's operations.
			mExpandAdapter.setGroupData(oprations);

		} else if (taskId.equals(idSubscribe)) {
			//订阅成功需要刷新列表
			FocusFrag2.isTraderChange = true;
			// Static flags are set so those other screens can tell the subscription list changed.
			TraderActivity.isTraderChange = true;
			
			// The state is flipped locally on success instead of being re-read from the server,
			// and only the button text is updated afterwards.
			issubscribe = !issubscribe;
			if (issubscribe) {
				ToastUtil.showToast("订阅成功，我们会将此操盘手的操作即时推送给您!");
			} else {
				ToastUtil.showToast("取消订阅成功");
			}
			getTitleHelper().setRightTxt(getRightTxt());
		}
	}

	@Override
	public void updateError(String taskId, Exception e) {
		super.updateError(taskId, e);
		// Only a failed detail request with no earlier data replaces the screen with a retry view;
		// a failed refresh keeps the data already shown. Errors of other tasks get only the base
		// handling.
		if (taskId.equals(idTraderDetail) && mTraderDetailData == null) {
			showError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideError();
					reqTraderDetail(true);
				}
			});
		}
	}

	@Override
	public void handleNoData(String taskId, String statusMsg) {
		if (taskId.equals(idSeasonOpDtl)) {
			// 操盘记录无数据时不做默认处理
		} else {
			// Every task except the operation list falls back to the base class's no-data
			// handling.
			super.handleNoData(taskId, statusMsg);
		}
	}

	@Override
	protected void finishLoad(String taskId) {
		super.finishLoad(taskId);
		// Runs at the end of every task, so the refresh spinner stops whichever request finishes.
		mRefresh.setRefreshing(false);
		if (taskId.equals(idSubscribe)) {
			getTitleHelper().getRightTxt().setEnabled(true);
		}
	}

	private void setTitleRightTxt() {
		// Installs both the label and the click listener; after a subscribe response only the
		// label is changed through the one-argument setRightTxt.
		getTitleHelper().setRightTxt(getRightTxt(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reqSubscribe();
			}
		});
	}

	/**
	 * Picks the cancel label when subscribed and the add label when not.
	 */
	private String getRightTxt() {
		String rightTxt;
		if (issubscribe) {
			rightTxt = "取消订阅";
		} else {
			rightTxt = "+订阅";
		}
		return rightTxt;
	}

	private void setHeaderData(TraderDetailData data) {
		mTvName.setText(data.getName());
		mTvWinRate.setText(TextUtil.getPer(data.getWinningrate()));
		mTvWeekProfit.setText(TextUtil.getPer(data.getProfitoflastweek()));

		mTvCurPeriodProfit.setText(TextUtil.getPer(data.getProfitrate()));

		mTvIntro.setText(data.getFeature());


		TraderDetailData.Position position = data.getPosition();
		ViewUtil.setTextBlod(mTvHoldPos);
		// The position status chooses the holding line: EMPTY hides the floating-profit row, HOLD
		// shows the stock and its profit rate, and any other status leaves both views as they
		// were.
		switch (PosStatus.getByIndex(data.getPostatus())) {
		case EMPTY:
			mTvHoldPos.setText("当前空仓");
			mVgFloatProfit.setVisibility(View.GONE);
			break;
		case HOLD:
			mTvHoldPos.setText("持仓 " + position.getStockname() + "[" + position.getStockno() + "]");
			mVgFloatProfit.setVisibility(View.VISIBLE);
			mTvFloatProfit.setText(Html.fromHtml(TextUtil.dealText(position.getProfitrate(), true, true)));
			break;
		default:
			break;
		}
		
		// The last-operation row and the report link are shown only when there is a position with
		// a stock number; otherwise both are hidden.
		if (position != null && position.getStockno() != null) {
			mVgLastOp.setVisibility(View.VISIBLE);
			mVgExclusiveReport.setVisibility(View.VISIBLE);
			
			// The operation time is converted from DateUtil.FORMAT_TIME to
			// DateUtil.FORMAT_MMDDHHMM before display.
			String opTime = DateUtil.convert(position.getOptime(), DateUtil.FORMAT_TIME, DateUtil.FORMAT_MMDDHHMM);
			String tradePrice = TextUtil.DtoString(position.getTradeprice());
			String newPrice = TextUtil.DtoString(position.getNewprice());
			String dayChangeRate = TextUtil.getPerWitnSign(position.getDaychangerate());

			// 操作类型 1买入 2卖出
			String tradeType = "买入";
			// A trade type other than 1 or 2 keeps the default buy label.
			switch (position.getTradetype()) {
			case 1:
				tradeType = "买入";
				break;
			case 2:
				tradeType = "卖出";
				break;
			default:
				break;
			}

			// Builds two lines: the time, trade price and trade type, then the stock name, latest
			// price and signed day change rate.
			CharSequence lastOp = TextUtils.concat(opTime, " 以", tradePrice, "元", tradeType, "\n", position.getStockname(), " ",
					newPrice, " ", dayChangeRate);
			mTvLastOp.setText(lastOp);
		} else {
			mVgLastOp.setVisibility(View.GONE);
			mVgExclusiveReport.setVisibility(View.GONE);
		}
		if (position != null) {
			// The report count is written whenever a position exists, even when the row itself was
			// hidden above.
			mTvExclusiveReport.setText("独家研报(" + position.getNum4reports() + ")");
		}
	}

	@Override
	public void onClick(View v) {
		TraderDetailData.Position position = mTraderDetailData.getPosition();
		// Stock number and name become null when the trader has no position, and those nulls are
		// passed on to the target screens.
		String stockno = position != null ? position.getStockno() : null;
		String stockname = position != null ? position.getStockname() : null;
		switch (v.getId()) {
		case R.id.header_vg_intro:
			goTraderIntroActivity();
			break;
		case R.id.header_vg_lastop:
			goStockMarketActivity(stockno);
			break;
		case R.id.header_tv_exclusive_report:
			goWLsharesActivity(stockno, stockname);
			break;

		default:
			break;
		}
	}
	
	//跳转到个股分析页面
	private void goStockMarketActivity(String stockno) {
		Intent intent=new Intent(this,StockDetailWebActivity.class);
		// The target screen receives only the stock number, under "key_stock_no".
		intent.putExtra("key_stock_no", stockno);
		startActivity(intent);
	}
	
	private void goBidetailActivity(String stockno, String stockname){
		Intent it = new Intent(TraderDetailActivity.this, BidetailActivity.class);
		it.putExtra("STOCKNO", stockno);
		it.putExtra("STOCKNAME", stockname);
		startActivity(it);
	}

	private void goWLsharesActivity(String stockno, String stockname) {
		Intent it = new Intent(TraderDetailActivity.this, WLsharesActivity.class);
		// Only the stock number goes into the intent; the stockname argument is not put in it.
		it.putExtra("stockno", stockno);
		startActivity(it);
	}

	private void goTraderIntroActivity() {
		Intent it = new Intent(TraderDetailActivity.this, TraderIntroActivity.class);
		// Passes on the same id and name this screen was opened with, under the same keys.
		it.putExtra(KEY_TRADER_ID, mTraderId);
		it.putExtra(KEY_TRADER_NAME, mTraderName);
		startActivity(it);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// A tap on any child opens the research reports for the stock of that child's group.
		SeasonOpDtlData.Opration group = mExpandAdapter.getGroup(groupPosition);
		String stockno = group.getStockno();
		String stockname = group.getStockname();
		goWLsharesActivity(stockno, stockname);

		// Returning false does not report the click as consumed.
		return false;
	}

	@Override
	public void onRefresh() {
		// isLoading comes from the base class; while a request is in flight the refresh is
		// skipped, and the spinner stops when finishLoad runs for that request.
		if (!isLoading) {
			reqTraderDetail(false);
		}
	}
}
