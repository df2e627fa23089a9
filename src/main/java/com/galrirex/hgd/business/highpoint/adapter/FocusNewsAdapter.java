/*
 * Binds focus news items: each row loads the item's image and shows its creation time, title and
 * summary.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.foucs.FocusNewsData;

import java.util.List;

public class FocusNewsAdapter extends BaseAdapter<FocusNewsData> {

	public FocusNewsAdapter(Context context, List<FocusNewsData> list) {
		super(context, list);
	}

	@Override
	public int getContentView() {
		return R.layout.item_foucs_news;
	}

	@Override
	public void onInitView(View view, FocusNewsData data, int position) {
		ImageView iv = get(view, R.id.focus_news_iv);
		TextView tvCreateTime = get(view, R.id.focus_news_tv_createtime);
		TextView tvSummary = get(view, R.id.focus_news_tv_summary);
		TextView tvTitle = get(view, R.id.focus_news_tv_title);
		
		// The image goes through the inherited loadImage with the item's URL, and the text fields
		// are set after that call.
		loadImage(iv, data.getImgurl());
		tvCreateTime.setText(DateUtil.divisiveToday(data.getCreatedtime()));
		tvSummary.setText(data.getSummary());
		tvTitle.setText(data.getTitle());
	}

}
