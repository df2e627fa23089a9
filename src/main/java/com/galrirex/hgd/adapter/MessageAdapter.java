/*
 * Binds a chat-style list of MessageBean items to rows of message_item, showing each message as
 * either a service bubble or a user bubble according to its message type. A time label appears on
 * the first message and wherever TimeUtils.compareTime2 fails for the gap to the message above,
 * using a five-minute threshold. The constructor keeps the list by reference, and refurbish clears
 * or appends to that same list in place, so the owner and this adapter share one list.
 */
package com.galrirex.hgd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.bean.MessageBean;
import com.galrirex.hgd.utils.TimeUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private static final String TAG = MessageAdapter.class.getName();
	private int hasmore = 1;
	private List<MessageBean> mData;
	private Context mContext;
	private LayoutInflater inflater;
	private SparseBooleanArray arrayBool;

	public MessageAdapter(Context context, List<MessageBean> data) {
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
	public MessageBean getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// No holder is cached, so each bind looks up all four views again, and every branch below
		// must reset the visibility that a recycled row carries over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_item, parent, false);
		}
		MessageBean bean = null;
		if (mData.get(position) != null) {
			bean = mData.get(position);
		}

		TextView time_tv = (TextView) convertView
				.findViewById(R.id.message_list_item_timeshow_tv);
		LinearLayout service_linear = (LinearLayout) convertView
				.findViewById(R.id.message_list_item_service_linear);
		TextView service_message_tv = (TextView) convertView
				.findViewById(R.id.message_list_item_service_message_tv);
		TextView user_message_tv = (TextView) convertView
				.findViewById(R.id.message_list_item_user_message_tv);
		// 时间及时间显示
		if (!TextUtils.isEmpty(bean.getSendTime())) {
			time_tv.setText(TimeUtils.dealTimeMDHm(bean.getSendTime()));

			// The label is hidden first so a recycled row never keeps an earlier time; only the
			// first row, or a large enough gap, makes it visible again.
			time_tv.setVisibility(View.GONE);
			if (position == 0) {
				time_tv.setVisibility(View.VISIBLE);
			} else if (position > 0 && position < mData.size()) {
				String beanTime = bean.getSendTime();
				System.out.println(beanTime+"");

				// The compared message is the one just above this row. The threshold is 5 * 60 *
				// 1000 = 300000 ms, and the time shows only when compareTime2 returns false for
				// this pair.
				String beforeTime = mData.get(position - 1).getSendTime();
				// 比较时间是否大于五分钟，大于则显示发送时间
				if (!TimeUtils.compareTime2(beanTime, beforeTime,
						(long) (5 * 60 * 1000))) {
					time_tv.setVisibility(View.VISIBLE);
				} 
				}
		} else {
			time_tv.setVisibility(View.GONE);
		}

		
			// Type 0 shows the service layout and hides the user text, and type 1 does the
			// reverse. Any other value leaves both views as the recycled row had them.
			if (bean.getMessageType() == 0) {
				// 客服消息
				service_linear.setVisibility(View.VISIBLE);
				service_message_tv.setText(bean.getMessage());
				user_message_tv.setVisibility(View.GONE);

			} else if (bean.getMessageType() == 1) {
				// 用户消息
				service_linear.setVisibility(View.GONE);
				user_message_tv.setText(bean.getMessage());
				user_message_tv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Sets the background by sign: the red color for a positive value, green for a negative one,
	 * and gray for zero.
	 */
	private void setTextBackgroundColor(double data, TextView text) {
		if (data > 0) {
			text.setBackgroundColor(mContext.getResources().getColor(
					R.color.bj_Stock_red));
		} else if (data < 0) {
			text.setBackgroundColor(mContext.getResources().getColor(
					R.color.bj_Stock_green));
		} else {
			text.setBackgroundColor(mContext.getResources().getColor(
					R.color.bj_gray));
		}
	}

	class ViewHolad {
	}

	/**
	 * With isRefurbish true, the shared list and arrayBool are emptied before data is appended;
	 * otherwise data goes after the existing items. The method stores hasmore but does not call
	 * notifyDataSetChanged, so the caller has to trigger the redraw.
	 */
	public void refurbish(boolean isRefurbish, List<MessageBean> data,
			int hasmore) {
		if (isRefurbish) {
			mData.clear();
			arrayBool.clear();
		}
		mData.addAll(data);
		this.hasmore = hasmore;
	}
}
