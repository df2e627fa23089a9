/*
 * Binds live-feed items, each row showing creation time, title and summary. It builds on
 * HasMoreAdapter, whose constructor can also take the has-more flag along with the initial list.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.LiveListData;
import com.galrirex.hgd.framework.base.HasMoreAdapter;

import java.util.List;

public class FocusLiveAdapter extends HasMoreAdapter<LiveListData> {

	public FocusLiveAdapter(Context context) {
		super(context);
	}

	public FocusLiveAdapter(Context context, List<LiveListData> list, boolean hasmore) {
		super(context, list, hasmore);
	}

	@Override
	public int getContentView() {
		return R.layout.item_focus_live;
	}

	@Override
	public void onInitView(View view, LiveListData data, int position) {
		// The base class binding runs first, before this row's own fields are filled.
		super.onInitView(view, data, position);
		TextView tvCreateTime = get(view, R.id.focus_live_tv_createtime);
		TextView tvSummary = get(view, R.id.focus_live_tv_summary);
		TextView tvTitle = get(view, R.id.focus_live_tv_title);

		// The creation time is formatted through DateUtil.divisiveToday, the same helper that
		// FocusNewsAdapter uses.
		tvCreateTime.setText(DateUtil.divisiveToday(data.getCreatedtime()));
		tvSummary.setText(data.getSummary());
		tvTitle.setText(data.getTitle());
	}

}
