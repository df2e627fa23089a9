/*
 * Binds the user's optional stocks into item_optional_stock rows showing name, number, latest
 * price, an in-pool marker and the day change rate. The rate cell is colored by sign, or shows a
 * fixed label on gray when the stock is suspended. sort orders the backing list in place with
 * MyComparator, chosen through CompareType.getByIndex, then reverses it for descending order and
 * redraws.
 */
package com.galrirex.hgd.business.stockmarket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;
import com.galrirex.hgd.comm.utils.TextUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptionalStockAdapter extends BaseAdapter<OptionalStockData> {

	public OptionalStockAdapter(Context context) {
		super(context);
	}

	public OptionalStockAdapter(Context context, List<OptionalStockData> list) {
		super(context, list);
	}

	@Override
	public int getContentView() {
		return R.layout.item_optional_stock;
	}

	@Override
	public void onInitView(View view, OptionalStockData data, int position) {
		TextView tvDayChangeRate = get(view,
				R.id.item_optional_day_change_rate);
		TextView tvIsInPool = get(view,
				R.id.item_optional_is_in_pool);
		TextView tvNewPrice = get(view,
				R.id.item_optional_new_price);
		TextView tvStockName = get(view,
				R.id.item_optional_stock_name);
		TextView tvStockNo = get(view,
				R.id.item_optional_stock_no);

		tvStockName.setText(data.getStockname());
		tvStockNo.setText(data.getStockno());
		tvNewPrice.setText(TextUtil.DtoString(data.getNewprice()));
		if (data.isIsinpool()) {
			tvIsInPool.setVisibility(View.VISIBLE);
		} else {
			tvIsInPool.setVisibility(View.GONE);
		}
		// Suspension takes precedence, so a suspended stock never shows its rate or a red or green
		// background.
		if (data.isIssuspension()) {
			tvDayChangeRate.setText("停牌");
			tvDayChangeRate.setBackgroundResource(R.color.bg_gray);
		} else {
			tvDayChangeRate
					.setText(TextUtil.getPerWitnSign(data.getDaychangerate()));
			// The sign picks the background: 1.5 gives red, -0.3 gives green, and exactly 0 gives
			// gray.
			if (data.getDaychangerate() > 0) {
				tvDayChangeRate
						.setBackgroundResource(R.color.bg_stock_red);
			} else if (data.getDaychangerate() < 0) {
				tvDayChangeRate
						.setBackgroundResource(R.color.bg_stock_green);
			} else {
				tvDayChangeRate.setBackgroundResource(R.color.bg_gray);
			}
		}
	}

	/**
	 * index must match a CompareType index, and the only one defined is 2. Collections.sort is
	 * stable, so tied rates keep their earlier order when ascending; the later reverse also
	 * reverses the order of ties.
	 */
	public void sort(int index, boolean isAscending) {
		Collections.sort(getList(),
				new MyComparator(CompareType.getByIndex(index)));
		if (!isAscending) {
			Collections.reverse(getList());
		}
		notifyDataSetChanged();
	}

	/**
	 * Each constant pairs a display name with the index that sort uses to choose the comparison.
	 */
	public enum CompareType {
		DAY_CHANGE_RATE("涨跌幅", 2);

		private String name;
		private int index;

		CompareType(String name, int index) {
			this.name = name;
			this.index = index;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		/**
		 * A linear search over the constants; it returns null when no constant has the index.
		 */
		public static CompareType getByIndex(int index) {
			for (CompareType c : CompareType.values()) {
				if (c.getIndex() == index) {
					return c;
				}
			}
			return null;
		}

	}

	class MyComparator implements Comparator<OptionalStockData> {
		private CompareType compareType;

		public MyComparator(CompareType compareType) {
			this.compareType = compareType;
		}

		@Override
		public int compare(OptionalStockData lhs, OptionalStockData rhs) {
			int result = 0;
			switch (compareType) {
			case DAY_CHANGE_RATE:
				result = Float.compare(lhs.getDaychangerate(), rhs.getDaychangerate());
				break;

			default:
				break;
			}
			return result;
		}
	}
}
