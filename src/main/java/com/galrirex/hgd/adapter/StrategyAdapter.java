/*
 * Binds StrategyBean items to rows that show a date, a brief whose color marks read or unread, an
 * optional sign-trade button and, on the last row, a loading or end-of-list footer. The list is
 * shared with the caller by reference, and refurbish only updates the footer state and redraws.
 * Clicking the sign-trade button stores the row's bean on the fragment given to setFragment and
 * opens SignTradeActivityNew with the stock details, so setFragment has to be called before any
 * click.
 */
package com.galrirex.hgd.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.bean.StrategyBean;
import com.galrirex.hgd.fragment.StrategyFragment;
import com.galrirex.hgd.ui.SignTradeActivityNew;
import com.galrirex.hgd.comm.view.ExpandableTextView;

import java.util.List;

public class StrategyAdapter extends BaseAdapter {

	private static final String TAG = StrategyAdapter.class.getName();
	private StrategyFragment mFragment;
	/**
	 * A value of 1 means more pages can load and 0 means none; the field only decides the footer
	 * text on the last row.
	 */
	private int hasmore = 1;
	private List<StrategyBean> mData;
	private Context mContext;
	private LayoutInflater inflater;
	private SparseBooleanArray arrayBool;

	public StrategyAdapter(Context context, List<StrategyBean> data) {
		mData = data;
		mContext = context;
		inflater = LayoutInflater.from(context);
		arrayBool = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public StrategyBean getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolad holad;
		if (convertView == null) {
			holad = new ViewHolad();
			convertView = inflater.inflate(R.layout.strategy_list_item, parent,
					false);
			holad.tv_date = (TextView) convertView
					.findViewById(R.id.strategy_item_tv_date);
			holad.tv_brief = (TextView) convertView
					.findViewById(R.id.strategy_item_tv_brief);
			holad.tv_divider = (View) convertView
					.findViewById(R.id.strategy_item_view_divider);
			holad.tv_signtrade = (TextView) convertView
					.findViewById(R.id.strategy_item_tv_signtrade);
			holad.tv_loading = (TextView) convertView
					.findViewById(R.id.strategy_item_tv_loading);
			convertView.setTag(holad);
		} else {
			holad = (ViewHolad) convertView.getTag();

		}
		StrategyBean bean = mData.get(position);
		// An empty date or brief clears the text already in the row.
		if (!TextUtils.isEmpty(bean.getCreatedTime())) {
			holad.tv_date.setText(bean.getCreatedTime());
		} else {
			holad.tv_date.setText("");
		}
		if (!TextUtils.isEmpty(bean.getBrief())) {
			holad.tv_brief.setText(bean.getBrief());
		} else {
			holad.tv_brief.setText("");
		}
		// When isRead is 1 the brief is drawn gray; any other value draws it black.
		if (bean.getIsRead() == 1) {
			holad.tv_brief.setTextColor(mContext.getResources().getColor(R.color.zt_gray));
		} else {
			holad.tv_brief.setTextColor(mContext.getResources().getColor(R.color.zt_black));
		}
		// The button shows only for a read message of msgtype 1 with isReg 0 and a tradetype other
		// than 3. A new listener is set on every bind and replaces the one left on a recycled row.
		if (bean.getMsgtype() == 1 && bean.getIsReg() == 0
				&& bean.getTradetype() != 3 && bean.getIsRead() == 1) {
			holad.tv_divider.setVisibility(View.VISIBLE);
			holad.tv_signtrade.setVisibility(View.VISIBLE);
			holad.tv_signtrade.setOnClickListener(new SignTradeOnclick(
					position));
		} else {
			holad.tv_divider.setVisibility(View.GONE);
			holad.tv_signtrade.setVisibility(View.GONE);
		}
		// Example: with 10 items and hasmore at 1, position 9 shows the loading text, and with
		// hasmore at 0 it shows the no-more text. Any other hasmore value, and every earlier
		// position, hides the footer.
		if (mData.size() - 1 == position && hasmore == 1) {
			holad.tv_loading.setVisibility(View.VISIBLE);
			holad.tv_loading.setText("加载中...");
		} else if (mData.size() - 1 == position && hasmore == 0) {
			holad.tv_loading.setVisibility(View.VISIBLE);
			holad.tv_loading.setText("没有更多");
		} else {
			holad.tv_loading.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * The listener captures the bean at bind time, so a click acts on the item that was at that
	 * position when the row was drawn, even if the list changes later.
	 */
	class SignTradeOnclick implements View.OnClickListener {

		StrategyBean bean;

		public SignTradeOnclick(int position) {
			bean = mData.get(position);
		}

		@Override
		public void onClick(View v) {
			
			// The bean is handed to the fragment as readTemp before the activity starts. The
			// intent carries type 1 plus the stock number, name, id and trade type as extras.
			mFragment.readTemp = bean;
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			intent.putExtra("stockno", bean.getStockNo());
			intent.putExtra("stockname", bean.getStockName());
			intent.putExtra("id", bean.getId());
			intent.putExtra("tradetype", bean.getTradetype());
			intent.setClass(mContext, SignTradeActivityNew.class);
			mContext.startActivity(intent);
		}

	}

	/**
	 * getView fills only tv_date, tv_brief, tv_divider, tv_signtrade and tv_loading from
	 * strategy_list_item.
	 */
	class ViewHolad {
		private ExpandableTextView stockInfoBoby;
		private TextView stockInfoType;
		
		private TextView tv_date;
		private TextView tv_brief;
		private View tv_divider;
		private TextView tv_signtrade;
		private TextView tv_loading;
		
		private LinearLayout itemLinear;
		private View line;
		private View linearShow;
		private TextView stockNo;
		private TextView stockName;
		private TextView stockDate;
	}

	/**
	 * Sets the red color for a positive value and green for a negative one; zero leaves the
	 * current color untouched.
	 */
	private void setTextColor(double data, TextView text) {
		if (data > 0) {
			text.setTextColor(mContext.getResources().getColor(
					R.color.zt_Stock_red));
		} else if (data < 0) {
			text.setTextColor(mContext.getResources().getColor(
					R.color.zt_Stock_green));
		}
	}

	/**
	 * Follows the same sign rule as setTextColor but uses drawables; zero leaves the background as
	 * it was.
	 */
	private void setLinearBackground(double data, LinearLayout linear) {
		if (data > 0) {
			linear.setBackgroundResource(R.drawable.redbg);
		} else if (data < 0) {
			linear.setBackgroundResource(R.drawable.greenbg);
		}
	}

	/**
	 * Does not change mData: the caller edits the shared list, then calls this method to store
	 * hasmore, clear arrayBool when isRefurbish is true, and redraw.
	 */
	public void refurbish(boolean isRefurbish, 
			int hasmore) {
		if (isRefurbish) {
			arrayBool.clear();
		}
		this.hasmore = hasmore;
		notifyDataSetChanged();
	}

	public void setFragment(StrategyFragment strategyFragment) {
		this.mFragment = strategyFragment;
	}
}
