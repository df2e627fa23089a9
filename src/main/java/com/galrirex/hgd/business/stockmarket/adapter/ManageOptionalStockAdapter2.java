/*
 * An ArrayAdapter for managing optional stocks, where each row has a stock number, a checkbox, a
 * to-top button and an alert icon. Checkbox changes update two parallel selection lists, one of
 * stock numbers and one of data objects. removeSelectItem deletes the checked items and then
 * clears both lists. toTop moves a row to the head and notifies OnToTopListener. getWeight
 * serializes the current order as JSON so that the top row gets the highest weight. The alert icon
 * passes its item to OnGoSettingListener.
 */
package com.galrirex.hgd.business.stockmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.support.common.util.ToastUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;

import java.util.ArrayList;
import java.util.List;

public class ManageOptionalStockAdapter2 extends
		ArrayAdapter<OptionalStockData> {

	/**
	 * Only this list is read by isSelect, so a row's checked state is restored by stock number
	 * after the row is recycled.
	 */
	private List<String> mSelectStockNo = new ArrayList<String>();
	/**
	 * Holds the objects to delete in removeSelectItem; it is kept in step with mSelectStockNo by
	 * the checkbox listener.
	 */
	private List<OptionalStockData> mSelectStockData = new ArrayList<OptionalStockData>();

	private OnGoSettingListener mOnGoSettingListener;

	public ManageOptionalStockAdapter2(Context context, int resource,
			int textViewResourceId, List<OptionalStockData> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public List<String> getSelectStockNo() {
		return mSelectStockNo;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// super.getView inflates a new row or reuses convertView and fills the text view id given
		// to the constructor; a reused row already carries the ViewHolder set on it when it was
		// created.
		View v = super.getView(position, convertView, parent);
		final ViewHolder holder;
		if (v == convertView || v == null) {
			holder = (ViewHolder) v.getTag();
		} else {
			holder = new ViewHolder();
			holder.tvStockNo = (TextView) v
					.findViewById(R.id.item_manage_stock_tv_stock_no);
			holder.cb = (CheckBox) v.findViewById(R.id.item_manage_stock_cb);
			holder.ivToTop = (ImageView) v
					.findViewById(R.id.item_manage_stock_iv_to_top);
			holder.ivWarn = (ImageView) v
					.findViewById(R.id.item_manage_stock_iv_warn);
			holder.llLeft = (LinearLayout) v
					.findViewById(R.id.item_manage_stock_ll_left);

			v.setTag(holder);
		}

		final OptionalStockData data = getItem(position);
		holder.tvStockNo.setText(data.getStockno());
		if (data.isIsneedalert()) {
			holder.ivWarn.setImageResource(R.drawable.ic_market_warn_select);
		} else {
			holder.ivWarn.setImageResource(R.drawable.ic_market_warn_unselect);
		}

		// Detach the listener of a recycled row before restoring the check state
		holder.cb.setOnCheckedChangeListener(null);
		if (isSelect(data.getStockno())) {
			holder.cb.setChecked(true);
		} else {
			holder.cb.setChecked(false);
		}
		holder.cb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton buttonView, boolean isChecked) {
						// Checking adds to both lists and unchecking removes from both;
						// ArrayList.remove drops only the first equal entry.
						if (isChecked) {
							mSelectStockNo.add(data.getStockno());
							mSelectStockData.add(data);
						} else {
							// 返回的是对象，只有equal方法相同时，才能成功。
							mSelectStockNo.remove(data.getStockno());
							mSelectStockData.remove(data);
						}
					}
				});
		// Tapping the left area toggles the checkbox, which runs the listener above, so both
		// selection lists stay in step.
		holder.llLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.cb.setChecked(!holder.cb.isChecked());
			}
		});

		holder.ivToTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is captured when the row is bound; the first row shows a toast
				// instead of moving.
				if (position == 0) {
					ToastUtil.showToast("股票已在顶部");
				} else {
					toTop(position);
				}
			}
		});

		holder.ivWarn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnGoSettingListener != null) {
					mOnGoSettingListener.onGoSetting(data);
				}
			}
		});
		return v;
	}

	/**
	 * Compares with String.equals, taking time linear in the number of selected stocks.
	 */
	private boolean isSelect(String stockno) {
		for (String selectNo : mSelectStockNo) {
			if (stockno.equals(selectNo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * ArrayAdapter.remove matches by equals and, with notifyOnChange left at its default, redraws
	 * after each removal. Clearing afterwards stops stale numbers from re-checking rows.
	 */
	public void removeSelectItem() {
		for (OptionalStockData optionalStockData : mSelectStockData) {
			remove(optionalStockData);
		}
		clearSelectList();
	}

	private void clearSelectList() {
		mSelectStockNo.clear();
		mSelectStockData.clear();
	}

	public void setOnGoSettingListener(OnGoSettingListener listener) {
		mOnGoSettingListener = listener;
	}

	public interface OnGoSettingListener {
		public void onGoSetting(OptionalStockData data);
	}

	private class ViewHolder {
		public TextView tvStockNo;
		public CheckBox cb;
		public ImageView ivToTop;
		public ImageView ivWarn;
		public LinearLayout llLeft;
	}

	private OnToTopListener mOnToTopListener;

	/**
	 * The item is removed and then inserted at 0, so for [A,B,C] with position 1 the order becomes
	 * [B,A,C]. The listener is called only after the reorder.
	 */
	private void toTop(int position) {
		OptionalStockData item = getItem(position);
		remove(item);
		insert(item, 0);

		if (mOnToTopListener != null) {
			mOnToTopListener.onToTop();
		}
	}

	/**
	 * Each weight is count minus index. For [A,B,C] this gives A 3, B 2 and C 1, serialized as a
	 * JSON array of objects with stockno and weight; an empty adapter gives "[]".
	 */
	public String getWeight() {
		List<Weight> list = new ArrayList<Weight>();
		int count = getCount();
		for (int i = 0; i < count; i++) {
			OptionalStockData data = getItem(i);
			Weight weight = new Weight(data.getStockno(), count - i);
			list.add(weight);
		}
		Gson gson = new Gson();
		return gson.toJson(list);
	}

	public void setOnToTopListener(OnToTopListener listener) {
		mOnToTopListener = listener;
	}

	public interface OnToTopListener {
		public void onToTop();
	}

	/**
	 * Pairs a stock number with its rank so Gson can serialize the ordering.
	 */
	public class Weight {
		private String stockno;
		private int weight;

		public Weight(String stockno, int weight) {
			super();
			this.stockno = stockno;
			this.weight = weight;
		}

		public String getStockno() {
			return stockno;
		}

		public void setStockno(String stockno) {
			this.stockno = stockno;
		}

		public int getWeight() {
			return weight;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}

	}
}
