/*
 * Binds LiveBean entries to the rows of an Android list, reusing rows through a ViewHolad held in
 * each view's tag. Each bind fills time, title and summary, with placeholder text when they are
 * empty. It compares the row's day string with its neighbours to decide whether to show a date
 * header above the row and a line below it. The type field picks a mode: 0 hides headers and shows
 * a fuller timestamp, while any other value shows headers and an hour-minute time. refurbish edits
 * the shared list in place, and setDataList swaps it.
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
import com.galrirex.hgd.bean.LiveBean;
import com.galrirex.hgd.utils.TimeUtils;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {
	
	private static final String TAG = LiveListAdapter.class.getName();
	private List<LiveBean> mData;
	private LayoutInflater inflater;
	
	/**
	 * A value above zero makes the last row show the loading view.
	 */
	private int hasmore = 1;
	private Context mContext;
	
	/**
	 * 0 hides date headers and shows month, day, hour and minute in time2; any other value keeps
	 * headers and shows only the time.
	 */
	private int type = 0;
	
	public LiveListAdapter(Context context,List<LiveBean> data){
		this.mData = data;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return mData != null?mData.size():0;
	}

	@Override
	public LiveBean getItem(int position) {
		return mData != null?mData.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolad holad = null;
		if(convertView == null){
			holad = new ViewHolad();
			convertView = inflater.inflate(R.layout.live_list_item, parent,false);
			holad.linearShow = convertView.findViewById(R.id.abnormal_item_linear_date);
			holad.line = convertView.findViewById(R.id.abnormal_item_text_line);
			holad.loade = convertView.findViewById(R.id.abnormal_item_text_load_data);
			holad.time = (TextView) convertView.findViewById(R.id.live_list_item_time_tv);
			holad.time2 = (TextView) convertView.findViewById(R.id.item_time_tv2);
			holad.title = (TextView) convertView.findViewById(R.id.live_list_item_title_tv);
			holad.summary = (TextView) convertView.findViewById(R.id.live_list_item_summary_tv);
			holad.showdate = (TextView) convertView.findViewById(R.id.live_list_item_date_tv);
			holad.stockDate = (TextView) convertView.findViewById(R.id.abnormal_item_text_date);
			convertView.setTag(holad);
		}else{
			holad = (ViewHolad) convertView.getTag();
		}
		LiveBean bean = mData.get(position);
		// Defaults for a recycled row are header hidden and line hidden. The code below only ever
		// turns them on.
		holad.linearShow.setVisibility(View.GONE);
		holad.line.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(bean.getCreatedtime())){
			holad.time.setText(TimeUtils.dealTime2HHmm(bean.getCreatedtime()));
		}else{
			holad.time.setText("暂无时间");
		}
		if(!TextUtils.isEmpty(bean.getTitle())){
			holad.title.setText(bean.getTitle());
		}else{
			holad.title.setText("暂无title");
		}
		if(!TextUtils.isEmpty(bean.getSummary())){
			// Newlines and tabs are removed so the summary shows as one run of text.
			String str = bean.getSummary().replace("\n", "").replace("\t", "");
			holad.summary.setText(str);
		}else{
			holad.summary.setText("暂无summary");
		}
		// Only the last row can show the loading view, and only while hasmore is above zero.
		if(hasmore > 0 && mData.size()-1 == position){//显示加载
			holad.loade.setVisibility(View.VISIBLE);
		}else{
			holad.loade.setVisibility(View.GONE);
		}
		String date = TimeUtils.dealTime5MMdd(bean.getCreatedtime());
		holad.stockDate.setText(date);
		// The header shows when this row's day differs from the previous row's, and the line shows
		// when it differs from the next row's. Example with days A, A, B: row 0 gets a header and
		// no line, row 1 a line, and row 2 a header and a line.
		if(position == 0){//如果为第一项就显示日期布局
			holad.linearShow.setVisibility(View.VISIBLE);
			if(mData.size() > 1){
				LiveBean bean2 = mData.get(position+1);
				String date2 = TimeUtils.dealTime5MMdd(bean2.getCreatedtime());
				if(!date.equals(date2)){
					holad.line.setVisibility(View.VISIBLE);
				}
			}
		}else{
			LiveBean bean2 = mData.get(position-1);
			String date2 = TimeUtils.dealTime5MMdd(bean2.getCreatedtime());
			if(!date.equals(date2)){
				holad.linearShow.setVisibility(View.VISIBLE);
			}
			if(position+1 < mData.size()){
				LiveBean bean3 = mData.get(position+1);
				String date3 = TimeUtils.dealTime5MMdd(bean3.getCreatedtime());
				if(!date.equals(date3)){
					holad.line.setVisibility(View.VISIBLE);
				}
			}
		}
		// The last row always closes with a line, whatever its neighbours are.
		if(mData.size()-1 == position){
			holad.line.setVisibility(View.VISIBLE);
		}
		// Mode 0 hides the header even where a day change turned it on above, so its rows never
		// show date headers.
		if(type == 0){
			holad.linearShow.setVisibility(View.GONE);
			holad.time.setVisibility(View.GONE);
			holad.time2.setVisibility(View.VISIBLE);
			holad.time2.setText(TimeUtils.dealTimeMDHm(bean.getCreatedtime()));
		}else{
			holad.time2.setVisibility(View.GONE);
			holad.time.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ViewHolad{
		private TextView time,title,summary,showdate,time2;
		private TextView stockDate,stockInfoType;
		private TextView stockInfoBoby;
		private View linearShow,line,loade;//日期布局,分割线
	}
	
	/**
	 * removeAll on the list itself empties it, and the new entries are appended to the same list
	 * object, so a list the caller passed in changes too; this method does not call
	 * notifyDataSetChanged.
	 */
	public void refurbish(boolean isRefurbish,List<LiveBean> data,int hasmore){
		if(isRefurbish){
			mData.removeAll(mData);
		}
		mData.addAll(data);
		this.hasmore = hasmore;
	}
	
	/**
	 * Only the reference is replaced, so later refurbish calls add to and clear this new list.
	 */
	public void setDataList(List<LiveBean> data){
		this.mData = data;
	}

}
