/*
 * Binds one viewpoint row and shows only its title.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.foucs.ViewPointData;

import java.util.List;

/**
 * 关注-五粮观点 adapter
 *
 */
public class FocusViewPointAdapter extends BaseAdapter<ViewPointData> {

	public FocusViewPointAdapter(Context context, List<ViewPointData> list) {
		super(context, list);
	}

	@Override
	public int getContentView() {
		return R.layout.item_focus_wl_view_point;
	}

	@Override
	public void onInitView(View view, ViewPointData data, int position) {
		// 标题
		TextView tvTitle = get(view, R.id.view_point_tv_title);
		
		// The title is the only field this row binds.
		tvTitle.setText(data.getTitle());
	}

}
