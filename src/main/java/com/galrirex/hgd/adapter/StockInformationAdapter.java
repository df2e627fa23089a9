/*
 * Lists StockInformationBean items, with each row showing a colored category tag and the item's
 * title. The adapter owns its list, which starts empty; setmData either replaces or appends the
 * contents and then redraws. getView reuses rows through a holder stored in the view tag and
 * passes the tag view to setTypeNew for its label and color.
 */
package com.galrirex.hgd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.bean.StockInformationBean;

import java.util.ArrayList;
import java.util.List;

public class StockInformationAdapter extends BaseAdapter {

	private static final String TAG = StockInformationAdapter.class.getName();
	private Context mContext;
	private LayoutInflater inflater;
	private List<StockInformationBean> mData;

	public StockInformationAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		mData = new ArrayList<StockInformationBean>();
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public StockInformationBean getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodils hodils;
		if (convertView == null) {
			hodils = new ViewHodils();
			convertView = inflater.inflate(R.layout.stock_information_list_item,
					parent, false);
			hodils.textBoby = (TextView) convertView
					.findViewById(R.id.text_information_boby);
			hodils.textType = (TextView) convertView
					.findViewById(R.id.text_information_type);
			convertView.setTag(hodils);
		} else {
			hodils = (ViewHodils) convertView.getTag();
		}
		StockInformationBean informationBean = mData.get(position);
		setTypeNew(informationBean.getNewstype(), hodils.textType);
		// An empty or null title shows a fixed placeholder text, so a recycled row never keeps the
		// previous title.
		if (!TextUtils.isEmpty(informationBean.getTitle())) {
			hodils.textBoby.setText(informationBean.getTitle());
		}else{
			hodils.textBoby.setText("暂无标题");
		}
		return convertView;
	}

	class ViewHodils {
		private TextView textBoby;
		private TextView textType;
	}

	/**
	 * Maps types 0 to 3 to a string resource and a matching color resource. Any other value
	 * changes nothing, so the tag keeps the label and color from the row's previous bind.
	 */
	private void setTypeNew(int type, TextView text) {
		switch (type) {
		case 0:
			text.setText(mContext.getString(R.string.news));
			text.setBackgroundResource(R.color.news_0);
			break;
		case 1:
			text.setText(mContext.getString(R.string.notice));
			text.setBackgroundResource(R.color.news_1);
			break;
		case 2:
			text.setText(mContext.getString(R.string.research_report));
			text.setBackgroundResource(R.color.news_2);
			break;
		case 3:
			text.setText(mContext.getString(R.string.abnormal_change));
			text.setBackgroundResource(R.color.news_3);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it appear only after a
	 * notifyDataSetChanged.
	 */
	public List<StockInformationBean> getmData() {
		return mData;
	}

	/**
	 * With isRest true the list is cleared first, which replaces the contents; with false, Data is
	 * appended after the current items. Either way the list redraws at once.
	 */
	public void setmData(boolean isRest, List<StockInformationBean> Data) {
		if (isRest) {
			mData.clear();
		}
		mData.addAll(Data);
		notifyDataSetChanged();

	}
}
