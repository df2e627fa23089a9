/*
 * Shows a list of SellOptionBean entries in which items with group index -1 act as group headings
 * and the rest as selectable options. The adapter holds three selected positions, one per group
 * field, and they are set from outside; any option row whose position equals one of them is drawn
 * as selected. Two view types keep heading rows and option rows from being recycled into each
 * other's layout.
 */
package com.galrirex.hgd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.SellOptionBean;

import java.util.List;

public class SellOptionAdapter extends BaseAdapter {

	private Context mContext;
	private List<SellOptionBean> mData;
	private LayoutInflater inflater;
	/**
	 * Each index is a list position, with -1 meaning nothing is selected. The setters do not call
	 * notifyDataSetChanged, so the caller refreshes the list after changing one.
	 */
	private int groupAIndex = -1;
	private int groupBIndex = -1;
	private int groupCIndex = -1;

	public int getGroupAIndex() {
		return groupAIndex;
	}

	public void setGroupAIndex(int groupAIndex) {
		this.groupAIndex = groupAIndex;
	}

	public int getGroupBIndex() {
		return groupBIndex;
	}

	public void setGroupBIndex(int groupBIndex) {
		this.groupBIndex = groupBIndex;
	}



	public int getGroupCIndex() {
		return groupCIndex;
	}

	public void setGroupCIndex(int groupCIndex) {
		this.groupCIndex = groupCIndex;
	}

	public SellOptionAdapter(Context context, List<SellOptionBean> data) {
		mContext = context;
		mData = data;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public SellOptionBean getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * This must match the branch in getView: headings are type 0 and options are type 1. As a
	 * result, a convertView passed in always carries the holder for the same layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return mData.get(position).getGroupIndex() == -1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mData.get(position).getGroupIndex() == -1) {
			ViewHolad titleHolad;
			if (convertView == null) {
				titleHolad = new ViewHolad();
				convertView = inflater.inflate(
						R.layout.i_want_sell_list_item_title, parent, false);

				titleHolad.tv_option_title = (TextView) convertView
						.findViewById(R.id.tv_option_group_title);
				convertView.setTag(titleHolad);
			} else {
				titleHolad = (ViewHolad) convertView.getTag();
			}
			titleHolad.tv_option_title.setText(
					mData.get(position).getOptionTitle());
		} else {
			ViewHolad holad;

			if (convertView == null) {
				holad = new ViewHolad();
				convertView = inflater.inflate(R.layout.i_want_sell_list_item,
						parent, false);
				holad.tv_option_title = (TextView) convertView
						.findViewById(R.id.tv_option_title);
				convertView.setTag(holad);
			} else {
				holad = (ViewHolad) convertView.getTag();
			}

			// Example: with groupAIndex at 3 and the other two at -1, only the row at position 3
			// is selected. Every other option row is set unselected, so a recycled view drops its
			// old selection.
			if (position == groupAIndex || position == groupBIndex || position == groupCIndex) {
				holad.tv_option_title.setSelected(true);
			}else{
				holad.tv_option_title.setSelected(false);
			}
			holad.tv_option_title.setText(mData.get(position).getOptionTitle());
		}

		return convertView;
	}

	class ViewHolad {
		/** 可选选项标题 **/
		private TextView tv_option_title;

	}
}
