/*
 * Binds live news items into item_live rows through the paging-capable HasMoreAdapter, showing
 * title, image, creation time and a special label. Each constructor loads the read-news records
 * once from HasReadNewsDaoHelper into an in-memory list. onInitView grays a title when its URL
 * appears in that list. addHasRead appends to the same list without calling notifyDataSetChanged,
 * so a newly read title turns gray only when its row is next bound.
 */
package com.galrirex.hgd.business.stockmarket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.HasReadNews;
import com.galrirex.hgd.comm.bean.data.LiveNewsData;
import com.galrirex.hgd.comm.db.HasReadNewsDaoHelper;
import com.galrirex.hgd.framework.base.HasMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends HasMoreAdapter<LiveNewsData> {
	private static final String TAG = "LiveAdapter";

	private List<HasReadNews> mListHasReadNews;

	public LiveAdapter(Context context) {
		super(context);
		initHasRead();
	}

	public LiveAdapter(Context context, boolean hasMore) {
		super(context, hasMore);
		initHasRead();
	}

	public LiveAdapter(Context context, List<LiveNewsData> list, boolean hasMore) {
		super(context, list, hasMore);
		initHasRead();
	}

	/**
	 * A null query result is replaced by an empty list so addHasRead can always append without a
	 * null check.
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
		return R.layout.item_live;
	}

	@Override
	public void onInitView(View view, LiveNewsData data, int position) {
		super.onInitView(view, data, position);
		ImageView iv = get(view, R.id.item_live_iv);
		TextView tvCreateTime = get(view, R.id.item_live_tv_create_time);
		TextView tvSpecial = get(view, R.id.item_live_tv_special);
		TextView tvTitle = get(view, R.id.item_live_tv_title);

		tvTitle.setText(data.getTitle());
		tvTitle.setTag(position);
		loadImage(iv, data.getImgurl());
		tvCreateTime.setText(DateUtil.divisiveTodayMMDD(data.getCreatedtime()));

		// Type 1 shows the special label and type 0 hides it; any other value leaves the label as
		// the recycled row last had it.
		switch (data.getType()) {
		case 0:
			tvSpecial.setVisibility(View.GONE);
			break;
		case 1:
			tvSpecial.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

		// Titles of news already read are shown in gray
		int titleColor = R.color.text_black;
		// A linear scan over every read record on each bind; the first equal URL decides, so
		// duplicate records are harmless.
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

	/**
	 * Appends without checking for duplicates, so reopening the same news adds a second record
	 * with the same URL.
	 */
	public void addHasRead(HasReadNews news) {
		LogUtil.i(TAG, "mListHasReadNews" + mListHasReadNews);
		LogUtil.i(TAG, "news" + news);
		mListHasReadNews.add(news);
	}

}
