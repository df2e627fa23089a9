/*
 * Binds research report beans to list rows. onInitView fills each row's title and creation time,
 * using the layout that getContentView returns.
 */
package com.galrirex.hgd.business.stockhold.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.ReportsBean;

import java.util.List;

public class WlsharesAdapter extends BaseAdapter<ReportsBean> {

	public WlsharesAdapter(Context context, List<ReportsBean> list) {
		super(context, list);
	}

	@Override
	public int getContentView() {
		return R.layout.item_wlshares_list;
	}

	@Override
	public void onInitView(View view, ReportsBean object, int position) {
		TextView titleTV = get(view, R.id.title_tv);
		TextView createdtimeTV = get(view, R.id.createdtime_tv);
		// Values go to setText as given. No date formatting happens here.
		titleTV.setText(object.getTitle());
		createdtimeTV.setText(object.getCreatedtime());
	}
}
