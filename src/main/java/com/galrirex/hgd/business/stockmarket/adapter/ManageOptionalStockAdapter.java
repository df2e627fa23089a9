/*
 * Shows optional stocks by name in item_manage_optional_stock rows through BaseAdapter.
 * getSelectStockNo returns the adapter's own list rather than a copy, so callers that change it
 * change the adapter's state.
 */
package com.galrirex.hgd.business.stockmarket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;

import java.util.ArrayList;
import java.util.List;

public class ManageOptionalStockAdapter extends
		BaseAdapter<OptionalStockData> {

	private List<String> mSelectStockNo = new ArrayList<String>();

	public ManageOptionalStockAdapter(Context context) {
		super(context);
	}

	public ManageOptionalStockAdapter(Context context,
			List<OptionalStockData> list) {
		super(context, list);
	}

	public List<String> getSelectStockNo() {
		return mSelectStockNo;
	}

	@Override
	public int getContentView() {
		return R.layout.item_manage_optional_stock;
	}

	@Override
	public void onInitView(View view, final OptionalStockData data,
			final int position) {
		TextView txt = get(view,
				R.id.item_manage_stock_tv_stock_name);
		txt.setText(data.getStockname());

	}

	/**
	 * Moves the item to index 0 and shifts the earlier items down by one before redrawing; for
	 * example, [A,B,C] with position 2 becomes [C,A,B].
	 */
	private void toTop(int position) {
		OptionalStockData remove = getList().remove(position);
		getList().add(0, remove);
		notifyDataSetChanged();
	}
}
