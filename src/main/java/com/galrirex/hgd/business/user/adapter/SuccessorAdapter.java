/*
 * Row adapter for a paged list of MindsetArticleData that shows each article's title. The
 * three-argument constructor passes a hasMore flag to HasMoreAdapter, while the one-argument form
 * leaves data and flag to that base class.
 */
package com.galrirex.hgd.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.MindsetArticleData;
import com.galrirex.hgd.framework.base.HasMoreAdapter;

import java.util.List;

public class SuccessorAdapter extends HasMoreAdapter<MindsetArticleData> {

	public SuccessorAdapter(Context context, List<MindsetArticleData> data,
			boolean hasMore) {
		super(context, data, hasMore);
	}

	public SuccessorAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_successor;
	}

	@Override
	public void onInitView(View convertView, MindsetArticleData item,
			int position) {
		// The base class's row setup runs first and the title is filled in after it; dropping this
		// call would skip whatever HasMoreAdapter does for each row.
		super.onInitView(convertView, item, position);
		
		TextView item_success_tv = get(convertView, R.id.item_success_tv);
		item_success_tv.setText(item.getTitle());
		
	}

}
