/*
 * Fills one row of the mood-index list from a HistoryMoodData record. getContentView supplies the
 * row layout, and onInitView writes the caps, date and mood texts into that row's three TextViews.
 */
package com.galrirex.hgd.business.user.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.HistoryMoodData;
import com.galrirex.hgd.comm.utils.TextUtil;
import com.galrirex.hgd.model.MoodHelper;

import java.util.List;

public class MoodIndexAdapter extends BaseAdapter<HistoryMoodData>{

	public MoodIndexAdapter(Context context, List<HistoryMoodData> data) {
		super(context, data);
	}
	
	@Override
	public int getContentView() {
		return R.layout.item_mood_index;
	}

	@Override
	public void onInitView(View convertView, HistoryMoodData item, int position) {
		TextView tvCaps = get(convertView, R.id.mood_index_tv_caps);
		TextView tvDate = get(convertView, R.id.mood_index_tv_date);
		TextView tvMood = get(convertView, R.id.mood_index_tv_mood);
		
		// The string that TextUtil.dealText returns is parsed with Html.fromHtml, so any markup in
		// it is shown as styled text rather than as literal tags.
		tvCaps.setText(Html.fromHtml(TextUtil.dealText(item.getCapsindex(), true, true, true)));
		tvDate.setText(DateUtil.convertDate(item.getDate()));
		// The numeric mood index is turned into display text by MoodHelper rather than shown as a
		// number.
		tvMood.setText(MoodHelper.getMoodTxtByIndex(item.getMoodindex()));
	}
}
