/*
 * Binds buy and sell records to the rows of an Android list, reusing rows through a ViewHolad held
 * in each view's tag. Each bind fills the record text and time, with placeholder text when they
 * are empty, and shows a buy or sell icon and a finished or pending label. It also sets separator
 * lines by position, and shows a loading label on the last row while more data is expected.
 * refurbish changes only that load-more flag and redraws.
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
import com.galrirex.hgd.bean.BuySellRecordsBean;
import com.galrirex.hgd.widget.RoundImageView;

import java.util.List;

public class BuySellRecordsAdapter extends BaseAdapter {

	private Context mContext;
	private List<BuySellRecordsBean> mData;
	private LayoutInflater inflater;
	/**
	 * Starts true, so the last row shows the loading label until refurbish passes false.
	 */
	private boolean hasmore = true;
	
	public BuySellRecordsAdapter(Context context,List<BuySellRecordsBean> data){
		this.mContext = context;
		this.mData = data;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mData != null?mData.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mData != null?mData.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolad holad = null;
		// Views are looked up once per inflated row; later binds reuse the holder from the tag.
		if(convertView == null){
			holad = new ViewHolad();
			convertView = inflater.inflate(R.layout.buysellrecords_list_item, parent,false);
			holad.buyImg = (RoundImageView) convertView.findViewById(R.id.buy_round_img);
			holad.sellImg = (RoundImageView) convertView.findViewById(R.id.sell_round_img);
			holad.recordText = (TextView) convertView.findViewById(R.id.bsrecords_item_text_recordtext);
			holad.operateTime = (TextView) convertView.findViewById(R.id.bsrecords_item_text_operatetime);
			holad.isFinish = (TextView) convertView.findViewById(R.id.bsrecords_item_text_isfinish);
			holad.loading = (TextView)convertView.findViewById(R.id.bsrecords_item_text_load_data);
			holad.topLine = convertView.findViewById(R.id.top_line);
			holad.inBottomLine = convertView.findViewById(R.id.in_bottom_line);
			holad.bottomLine = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holad);
		}else{
			holad = (ViewHolad) convertView.getTag();
		}
		// mData is read directly, so binding assumes a non-null list.
		BuySellRecordsBean bean = mData.get(position);
		if(!TextUtils.isEmpty(bean.getText())){
			holad.recordText.setText(bean.getText());
		}else{
			holad.recordText.setText("暂无内容");
		}
		if(!TextUtils.isEmpty(bean.getOperatetime())){
			holad.operateTime.setText(bean.getOperatetime());
		}else{
			holad.operateTime.setText("暂无时间");
		}
		// Any value other than 2 shows the buy icon; each branch hides one icon, so a recycled row
		// never shows both.
		if(bean.getBors() == 2){//2-卖出
			holad.buyImg.setVisibility(View.GONE);
			holad.sellImg.setVisibility(View.VISIBLE);
		}else{
			holad.sellImg.setVisibility(View.GONE);
			holad.buyImg.setVisibility(View.VISIBLE);
		}
		// Any value other than 1 is shown as pending, and the color is set in both branches so a
		// recycled row's color does not carry over.
		if(bean.getIsfinish() == 1){//1-已完成；0-待安排
			holad.isFinish.setText("已完成");
			holad.isFinish.setTextColor(mContext.getResources().getColor(R.color.zt_gray));
		}else{
			holad.isFinish.setText("待安排");
			holad.isFinish.setTextColor(mContext.getResources().getColor(R.color.zt_black));
		}
		// The top line appears only above the first row.
		if(position == 0){
			holad.topLine.setVisibility(View.VISIBLE);
		}else{
			holad.topLine.setVisibility(View.GONE);
		}
		// The last row swaps the inner line for the closing bottom line; with a single record,
		// position 0 shows both the top line and the bottom line.
		if(position == mData.size()-1){
			holad.inBottomLine.setVisibility(View.GONE);
			holad.bottomLine.setVisibility(View.VISIBLE);
		}else{
			holad.inBottomLine.setVisibility(View.VISIBLE);
			holad.bottomLine.setVisibility(View.GONE);
		}
		// With 10 records only position 9 can show the loading label, and only while hasmore is
		// true.
		if(hasmore && position == mData.size()-1){//显示加载
			holad.loading.setVisibility(View.VISIBLE);
		}else{
			holad.loading.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolad{
		private RoundImageView buyImg,sellImg;
		private TextView recordText,operateTime,isFinish,loading;
		private View topLine,inBottomLine,bottomLine;
	}
	
	/**
	 * isRefurbish is not read here; only the load-more flag changes before every visible row is
	 * rebound.
	 */
	public void refurbish(boolean isRefurbish,boolean hasmore){
		this.hasmore = hasmore;
		notifyDataSetChanged();
	}
	
}
