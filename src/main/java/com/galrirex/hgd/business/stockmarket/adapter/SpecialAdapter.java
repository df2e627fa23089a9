/*
 * Binds special-topic entries into item_specail rows with a tag, image, title and time, grouping
 * them under a type header. As in LiveAdapter, the read-news records are loaded once at
 * construction and titles whose URL matches are grayed. addHasRead appends to that cached list
 * without redrawing.
 */
package com.galrirex.hgd.business.stockmarket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.HasReadNews;
import com.galrirex.hgd.comm.bean.data.SpecialDetail;
import com.galrirex.hgd.comm.db.HasReadNewsDaoHelper;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter extends BaseAdapter<SpecialDetail> {

	private List<HasReadNews> mListHasReadNews;

	public SpecialAdapter(Context context) {
		super(context);
		initHasRead();
	}

	public SpecialAdapter(Context context, List<SpecialDetail> list) {
		super(context, list);
		initHasRead();
	}

	/**
	 * A null query result is replaced by an empty list so addHasRead can always append.
	 */
	private void initHasRead() {
		mListHasReadNews = HasReadNewsDaoHelper.getInstance().queryAll(
				getContext());
		if (mListHasReadNews == null) {
			mListHasReadNews = new ArrayList<HasReadNews>();
		}
	}

	@Override
	public int getContentView() {
		return R.layout.item_specail;
	}

	@Override
	public void onInitView(View view, SpecialDetail data, int position) {
		TextView tvTag = get(view, R.id.item_special_tv_tag);
		ImageView iv = get(view, R.id.item_special_iv);
		TextView tvCreateTime = get(view, R.id.item_special_tv_create_time);
		TextView tvTitle = get(view, R.id.item_special_tv_title);

		tvTitle.setTag(position);
		// Show the type tag only on the first item of each type group
		if (position == 0
				|| !data.getType().equals(getItem(position - 1).getType())) {
			// Reached for row 0 or when the type changes. With types A,A,B,A, headers appear at
			// rows 0, 2 and 3, so grouping relies on the list already being ordered by type.
			tvTag.setVisibility(View.VISIBLE);
			tvTag.setText(data.getType());
		} else {
			tvTag.setVisibility(View.GONE);
		}
		tvTitle.setText(data.getTitle());
		loadImage(iv, data.getImgurl());
		tvCreateTime.setText(DateUtil.divisiveToday(data.getCreatedtime()));

		int titleColor = R.color.text_black;
		// The first read record with an equal URL grays the title; otherwise the title stays
		// black.
		if (mListHasReadNews != null && mListHasReadNews.size() > 0) {
			for (HasReadNews hasReadNews : mListHasReadNews) {
				if (hasReadNews.getUrl().equals(data.getUrl())) {
					titleColor = R.color.text_gray;
					break;
				}
			}
		}
		tvTitle.setTextColor(getColor(titleColor));
	}

	public void addHasRead(HasReadNews news) {
		mListHasReadNews.add(news);
	}
}
