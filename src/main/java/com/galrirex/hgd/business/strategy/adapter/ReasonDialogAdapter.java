/*
 * Renders each string of a list as one row of a choice dialog, with an optional check image per
 * row. When checkable is on, every row shows the image, and only the row whose position equals
 * checkIndex gets the checked drawable; callers set checkIndex and then call notifyDataSetChanged
 * to redraw. With checkable off, the image is hidden.
 */
package com.galrirex.hgd.business.strategy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;

import java.util.List;

public class ReasonDialogAdapter extends BaseAdapter<String> {
	/**是否选中选项*/
	private boolean isCheckable = false;
	/**选中选项index*/
	private int checkIndex = -1;

	public ReasonDialogAdapter(Context ctx) {
		super(ctx);
	}

	public ReasonDialogAdapter(Context ctx, List<String> list) {
		super(ctx, list);
	}

	public boolean isCheckable() {
		return isCheckable;
	}

	public void setCheckable(boolean isCheckable) {
		this.isCheckable = isCheckable;
	}

	public int getCheckIndex() {
		return checkIndex;
	}

	public void setCheckIndex(int checkIndex) {
		this.checkIndex = checkIndex;
	}

	@Override
	public int getContentView() {
		return R.layout.item_reason_dialog;
	}

	@Override
	public void onInitView(View view, String object, int position) {
		TextView reasonTv = (TextView) get(view, R.id.reason_tv);
		ImageView checkFlagIv = (ImageView) get(view, R.id.check_flag_iv);

		reasonTv.setText(object);

		if (isCheckable) {
			checkFlagIv.setVisibility(View.VISIBLE);
			if (position == checkIndex) {
				checkFlagIv.setImageResource(R.drawable.ic_market_cb_check);
			} else {
				checkFlagIv.setImageResource(R.drawable.ic_market_cb_uncheck);
			}
		} else {
			checkFlagIv.setVisibility(View.GONE);
		}
	}
}
