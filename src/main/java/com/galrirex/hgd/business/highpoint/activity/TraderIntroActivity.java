/*
 * Shows one trader's profile: a list header with intro text and profit statistics, and a paged
 * list of past seasons below it. onCreate reads the trader id and name from the intent, then sends
 * the intro request and the first seasons page. Each request stores the task id it returns, so
 * updateSuccess can route the response to the header, the list or the season detail dialog. The
 * page counter mPageIndex is shared by the pull-to-refresh, scroll-to-bottom and response paths: a
 * refresh resets it to 1, and every seasons response advances it. Tapping a season row requests
 * that season's operation details and opens them in a dialog fragment.
 */
package com.galrirex.hgd.business.highpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.StringUtil;
import com.support.common.util.ViewUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.adapter.TraderIntroAdapter;
import com.galrirex.hgd.business.highpoint.frag.TraderIntroFrag;
import com.galrirex.hgd.comm.bean.RespHistricalSeasons;
import com.galrirex.hgd.comm.bean.RespSeasonOpDtl;
import com.galrirex.hgd.comm.bean.RespTraderIntro;
import com.galrirex.hgd.comm.bean.data.HistricalSeasonsData;
import com.galrirex.hgd.comm.bean.data.SeasonOpDtlData;
import com.galrirex.hgd.comm.bean.data.TraderIntroData;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class TraderIntroActivity extends TitleActivity implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private SwipeRefreshLayout mRefresh;
	private ListView mLv;
	private TextView mTvIntro, mTvMaxProfit, mTvProfitSeasons, mTvMinProfit, mTvLossSeasons, mTvOrder;

	private TraderIntroAdapter mAdapter;
	/**
	 * mTraderId comes from the intent, or 0 when the extra is absent, and is sent as "id" in every
	 * request. mPageIndex is the page the next seasons request asks for, starting at 1.
	 */
	private int mTraderId, mPageIndex = 1;
	/**
	 * These hold the task ids returned by launchRequest for the latest request of each kind.
	 * updateSuccess and updateError compare incoming ids against them to tell the responses apart.
	 */
	private String idIntro, idSeasonOpDtl, idHistricalSeasons;

	/**
	 * onScroll sets this on every scroll callback, and onScrollStateChanged reads it when
	 * scrolling stops to decide whether to load the next page.
	 */
	private boolean isBottom;
	/**
	 * This holds the last intro data received and stays null until the first intro request
	 * succeeds. updateError checks it to show the full-screen error only before any header data
	 * exists.
	 */
	private TraderIntroData mTraderIntroData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trader_intro);
		String traderName = "";
		Intent intent = getIntent();
		if (null != intent) {
			mTraderId = intent.getIntExtra("key_trader_id", 0);
			traderName = intent.getStringExtra("key_trader_name");
		}
		initTitle(traderName);
		initView();
		// The intro request shows a loading dialog, while the first seasons page loads without
		// one. Both requests run with mPageIndex still at 1.
		reqIntro(true);
		reqHistricalSeasons();
	}

	private void initTitle(String traderName) {
		getTitleHelper().setTitle(traderName);
	}

	private void initView() {
		// The content view stays hidden until the intro request succeeds in updateSuccess.
		getViewSon().setVisibility(View.GONE);
		mRefresh = (SwipeRefreshLayout) findViewById(R.id.trader_intro_refresh);
		mRefresh.setOnRefreshListener(this);

		mLv = (ListView) findViewById(R.id.trader_intro_lv);
		mLv.setOnItemClickListener(this);
		mLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// When scrolling stops at the bottom, the next page is requested only if the
					// adapter reports more data and the inherited isLoading flag is clear.
					if (null != mAdapter && mAdapter.isHasMore() && isBottom && !isLoading)
						reqHistricalSeasons();
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 滚动做出了抛的动作
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 正在滚动

					break;
				default:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// This is recomputed on every scroll, so onScrollStateChanged sees the position at
				// the moment scrolling stops.
				isBottom = ViewUtil.isListViewScrollToBottom(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

		});
		// The header is added before the adapter is set, as older ListView versions require. It
		// takes list position 0, which onItemClick accounts for.
		initHeader();
		mAdapter = new TraderIntroAdapter(this);
		mLv.setAdapter(mAdapter);
	}

	/** 初始化头部 */
	private void initHeader() {
		View header = inflate(R.layout.layout_intro_header);
		mTvIntro = (TextView) header.findViewById(R.id.header_intro);
		mTvMaxProfit = (TextView) header.findViewById(R.id.header_max_profit);
		mTvProfitSeasons = (TextView) header.findViewById(R.id.header_profit_seasons);
		mTvMinProfit = (TextView) header.findViewById(R.id.header_min_profit);
		mTvLossSeasons = (TextView) header.findViewById(R.id.header_loss_seasons);
		mTvOrder = (TextView) header.findViewById(R.id.header_order);
		// Passing false makes the header unselectable, so taps on it do not reach onItemClick.
		mLv.addHeaderView(header, null, false);
	}

	private void testIntro() {
		TraderIntroData.HisDataStats hisdatastats = new TraderIntroData.HisDataStats(23, 9, 6.104f, -0.164f, 1);
		TraderIntroData data = new TraderIntroData("", "\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb", hisdatastats);
		setHeaderData(data);
	}

	private void testSeasons(boolean hasmore) {
		List<HistricalSeasonsData> list = new ArrayList<HistricalSeasonsData>();
		for (int i = 0; i < 20; i++) {
			HistricalSeasonsData data = new HistricalSeasonsData(i, DateUtil.getCurrentTime(),
					DateUtil.getCurrentTime(), 0.5813f);
			list.add(data);
		}
		setLvData(list, hasmore);
	}

	private void testSeasonOpDtl() {
		List<SeasonOpDtlData.Opration> groupData = new ArrayList<SeasonOpDtlData.Opration>();
		List<SeasonOpDtlData.Detail> details = new ArrayList<SeasonOpDtlData.Detail>();
		SeasonOpDtlData.Detail detail = new SeasonOpDtlData.Detail(DateUtil.getCurrentTime(), 18.00f, DateUtil.getCurrentTime(), 18.00f, -0.103f);
		details.add(detail);
		SeasonOpDtlData.Detail detail1 = new SeasonOpDtlData.Detail(DateUtil.getCurrentTime(), 18.00f, DateUtil.getCurrentTime(), 18.00f, 0.103f);
		details.add(detail1);
		for (int i = 0; i < 10; i++) {
			SeasonOpDtlData.Opration opration = new SeasonOpDtlData.Opration("600623", "山水文化", 0.0598f, 10, details);
			groupData.add(opration);
		}
		SeasonOpDtlData data = new SeasonOpDtlData(DateUtil.getCurrentTime(), DateUtil.getCurrentTime(), groupData);
		showTraderIntroDialog(data);
	}

	/** 请求头部数据 */
	private void reqIntro(boolean isShowDialog) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", mTraderId));
		idIntro = launchRequest(NetUrl.get("1303"), params, RespTraderIntro.class, isShowDialog);
	}

	/** 获取交易员历史统计列表数据 */
	private void reqHistricalSeasons() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", mTraderId));
		params.add(new AParameter("page", StringUtil.getPageJsonStr(mPageIndex, 20)));
		// The page parameter carries mPageIndex with a page size of 20. False means no loading
		// dialog appears, and the new task id replaces the previous one.
		idHistricalSeasons = launchRequest(NetUrl.get("1304"), params, RespHistricalSeasons.class, false);
	}

	/** 请求季度详情数据 */
	private void reqSeasonOpDtl(int season) {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", mTraderId));
		params.add(new AParameter("season", season));
		// This uses the launchRequest overload without the dialog flag.
		idSeasonOpDtl = launchRequest(NetUrl.get("1305"), params, RespSeasonOpDtl.class);
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		// Routing relies on the stored task ids. A response whose id matches none of the three is
		// handled only by the base class.
		if (taskId.equals(idIntro)) {
			getViewSon().setVisibility(View.VISIBLE);
			RespTraderIntro resp = (RespTraderIntro) respond;
			TraderIntroData data = resp.getData();
			mTraderIntroData = data;
			setHeaderData(data);
		} else if (taskId.equals(idHistricalSeasons)) {
			RespHistricalSeasons resp = (RespHistricalSeasons) respond;
			List<HistricalSeasonsData> data = resp.getData();
			boolean hasmore = resp.isHasmore();
			setLvData(data, hasmore);
		} else if (taskId.equals(idSeasonOpDtl)) {
			RespSeasonOpDtl resp = (RespSeasonOpDtl) respond;
			SeasonOpDtlData data = resp.getData();
			showTraderIntroDialog(data);
		}
	}

	@Override
	public void updateError(String taskId, Exception e) {
		super.updateError(taskId, e);
		// Only an intro failure before any intro data has arrived replaces the screen with the
		// error view. A later failure, such as during a refresh, keeps the old header, and seasons
		// or detail failures are left to the base class.
		if (taskId.equals(idIntro) && null == mTraderIntroData) {
			showError(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Retry sends both requests again, then hides the error view.
					reqIntro(true);
					reqHistricalSeasons();
					hideError();
				}
			});
		}
	}

	@Override
	protected void finishLoad(String taskId) {
		super.finishLoad(taskId);
		// This runs after every task, so the refresh spinner stops as soon as either of the
		// refresh's two requests finishes.
		mRefresh.setRefreshing(false);
	}

	/** 显示季度详情 */
	private void showTraderIntroDialog(SeasonOpDtlData data) {
		TraderIntroFrag fragment = new TraderIntroFrag();
		Bundle args = new Bundle();
		args.putSerializable("key_data", data);
		fragment.setArguments(args);
		fragment.show(getSupportFragmentManager(), "dialog");
	}

	/** 设置listview数据 */
	private void setLvData(List<HistricalSeasonsData> data, boolean hasmore) {
		mAdapter.setHasMore(hasmore);
		// Page 1 replaces the list, as after a refresh, and later pages append. For example,
		// onRefresh sets the index to 1, the reply replaces the rows and the index becomes 2, so
		// the next bottom-of-list load asks for page 2.
		if (mPageIndex == 1) {
			mAdapter.setList(data);
		} else {
			mAdapter.addAll(data);
		}
		// The index advances after each response, whatever number of rows came back.
		mPageIndex++;
	}

	/** 设置头部数据 */
	private void setHeaderData(TraderIntroData data) {
		// data and its statistics object must be non-null, since both are dereferenced without
		// checks.
		TraderIntroData.HisDataStats hisdatastats = data.getHisdatastats();
		mTvIntro.setText(data.getIntro());
		mTvMaxProfit.setText("最高" + TextUtil.getPerWitnSign(hisdatastats.getMaxprofit()));
		mTvProfitSeasons.setText("共" + hisdatastats.getProfitseasons() + "个月盈利");
		mTvMinProfit.setText("最低" + TextUtil.getPerWitnSign(hisdatastats.getMinprofit()));
		mTvLossSeasons.setText("共" + hisdatastats.getLossseasons() + "个月亏损");
		mTvOrder.setText("NO." + hisdatastats.getOrder());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts the header as 0, so one is subtracted. Tapping the first season row
		// gives position 1 and adapter item 0.
		HistricalSeasonsData data = mAdapter.getItem(position - 1);
		int season = data.getSeason();
		reqSeasonOpDtl(season);
	}

	@Override
	public void onRefresh() {
		// Nothing happens while the inherited isLoading flag is set. Otherwise the header reloads
		// without a dialog, and the page resets to 1 before reqHistricalSeasons reads it.
		if (!isLoading) {
			reqIntro(false);
			mPageIndex = 1;
			reqHistricalSeasons();
		}
	};

}
