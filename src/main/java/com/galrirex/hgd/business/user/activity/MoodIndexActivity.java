/*
 * Shows the mood history for a fixed number of days, both as a list and in a custom chart view.
 * The history is requested once in onCreate. A successful reply builds a new list adapter and
 * hands the same data list to the chart, so the list and the chart show the same entries.
 */
package com.galrirex.hgd.business.user.activity;

import android.os.Bundle;

import com.support.common.view.ShowAllInScrollerListView;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.user.adapter.MoodIndexAdapter;
import com.galrirex.hgd.comm.bean.RespHistoryMood;
import com.galrirex.hgd.comm.bean.data.HistoryMoodData;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.view.SpiritView;

import java.util.ArrayList;
import java.util.List;

public class MoodIndexActivity extends TitleActivity {
	private ShowAllInScrollerListView mLv;
	private MoodIndexAdapter mAdapter;
	private SpiritView mSpiritView;
	/**
	 * Number of days sent as the "days" parameter of the history request.
	 */
	private int mDays = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood_index);
		initTitle();
		initView();
		reqHistoryMood();

	}

	private void initTitle() {
		getTitleHelper().setTitle(R.string.mood_index);
		getTitleHelper().hideRight();

	}

	private void initView() {
		mLv = (ShowAllInScrollerListView) findViewById(R.id.mood_index_lv);
		mLv.setFocusable(false);
		mSpiritView = (SpiritView) findViewById(R.id.mood_index_spirit_view);
	}

	private void reqHistoryMood() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("days", mDays));
		launchRequest(NetUrl.get("207"), params, RespHistoryMood.class);
	}

	@Override
	public void updateSuccess(String reqID, RespondInterface obj) {
		super.updateSuccess(reqID, obj);
		// The cast relies on the history request being the only one launched here, because reqID
		// is not checked.
		RespHistoryMood resp = (RespHistoryMood) obj;
		List<HistoryMoodData> data = resp.getData();

		// A new adapter is created on each reply instead of updating an existing one; mAdapter
		// stays null until the first reply arrives.
		mAdapter = new MoodIndexAdapter(this, data);
		mLv.setAdapter(mAdapter);
		mSpiritView.setList(data);
	}

	private void test() {
		List<HistoryMoodData> data = new ArrayList<HistoryMoodData>();
		HistoryMoodData history = new HistoryMoodData("2016-6-1", -0.08f, 6);
		data.add(history);
		 history = new HistoryMoodData("2016-6-2", -0.06f, 4);
		data.add(history);
		 history = new HistoryMoodData("2016-6-3", -0.04f, 2);
		data.add(history);
		 history = new HistoryMoodData("2016-6-4", 0.02f, 0);
		data.add(history);
		 history = new HistoryMoodData("2016-6-5", 0.04f, -2);
		data.add(history);
		 history = new HistoryMoodData("2016-6-6", 0.06f, -4);
		data.add(history);
		 history = new HistoryMoodData("2016-6-7", 0.08f, -6);
		data.add(history);
		mAdapter = new MoodIndexAdapter(this, data);
		mLv.setAdapter(mAdapter);
		mSpiritView.setList(data);
	}
}
