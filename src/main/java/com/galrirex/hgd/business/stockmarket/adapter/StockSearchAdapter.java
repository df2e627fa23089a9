/*
 * Shows stock search results in item_stock_search rows, highlighting the search text inside each
 * stock number and offering an add button. setList stores the match text before passing the list
 * to BaseAdapter, so rows are bound with the new text. Whether a row shows as added depends on
 * OptionalStockHelper.isOpitional and not on the item's own flag. The add button only reports the
 * stock number through OnAddOptianalStockListener, and change2Optional sets the flag on the
 * matching item and redraws.
 */
package com.galrirex.hgd.business.stockmarket.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.StockData;
import com.galrirex.hgd.model.OptionalStockHelper;

import java.util.List;

public class StockSearchAdapter extends BaseAdapter<StockData> {

	private String mMatchTxt;
	private OnAddOptianalStockListener mOnAddOptianalStockListener;

	public StockSearchAdapter(Context context) {
		super(context);
	}

	public StockSearchAdapter(Context context, List<StockData> list) {
		super(context, list);
	}

	@Override
	public int getContentView() {
		return R.layout.item_stock_search;
	}

	@Override
	public void onInitView(View view, final StockData data, final int position) {
		ImageView ivAdd = get(view, R.id.item_stock_search_iv_add);
		TextView tvName = get(view, R.id.item_stock_search_tv_name);
		TextView tvNo = get(view, R.id.item_stock_search_tv_no);
		TextView tvAdded = get(view, R.id.item_stock_search_tv_added);

		tvName.setText(data.getStockname());
		if (TextUtils.isEmpty(mMatchTxt)) {
			tvNo.setText(data.getStockno());
		} else {
			// Highlight the matched part of the stock number
			int start = data.getStockno().indexOf(mMatchTxt);
			if (start != -1) {
				int end = start + mMatchTxt.length();
				SpannableStringBuilder style = new SpannableStringBuilder(
						data.getStockno());
				style.setSpan(
						new ForegroundColorSpan(
								getColor(R.color.text_stock_red)), start, end,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				tvNo.setText(style);
			} else {
				tvNo.setText(data.getStockno());
			}
		}
		// The click listener is set only on rows that are not yet optional; on rows already added
		// the button is hidden, so any listener left from recycling cannot be tapped.
		if (OptionalStockHelper.getInstance().isOpitional(data.getStockno())) {
			tvAdded.setVisibility(View.VISIBLE);
			ivAdd.setVisibility(View.GONE);
		} else {
			tvAdded.setVisibility(View.GONE);
			ivAdd.setVisibility(View.VISIBLE);
			ivAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnAddOptianalStockListener != null) {
						mOnAddOptianalStockListener.onAddOptionalStock(data
								.getStockno());
					}
				}
			});
		}
	}

	/**
	 * mMatchTxt is set first so that any rebind triggered by super.setList already highlights with
	 * the new text; passing an empty or null value turns highlighting off.
	 */
	public void setList(List<StockData> list, String matchTxt) {
		mMatchTxt = matchTxt;
		super.setList(list);
	}

	public void setOnAddOptianalStockListener(
			OnAddOptianalStockListener onAddOptianalStockListener) {
		this.mOnAddOptianalStockListener = onAddOptianalStockListener;
	}

	/**
	 * Only the first item with that stock number is flagged. The adapter redraws even when nothing
	 * matched.
	 */
	public void change2Optional(String stockno) {
		for (StockData data : getList()) {
			if (stockno.equals(data.getStockno())) {
				data.setIsoptstk(true);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public interface OnAddOptianalStockListener {
		public void onAddOptionalStock(String stockNo);
	}
}
