/*
 * Binds a list of AbnormalChangeBean records to the rows of an Android list, reusing row views as
 * they scroll. getView inflates a row once and stores its views in a ViewHolad, together with the
 * row's original background and text colors. On each bind it fills detail, type, name, code and
 * date, using fixed placeholder text for empty fields. Row colors come from the suspension flag
 * and the sign of upratio, through setLinearBackground and setTextColor. The caller's list is held
 * by reference, and refurbish updates the load-more flag, may clear the expand-state map, and
 * redraws.
 */
package com.galrirex.hgd.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.bean.AbnormalChangeBean;
import com.galrirex.hgd.utils.TimeUtils;
import com.galrirex.hgd.comm.view.ExpandableTextView;

import java.util.List;

public class AbnormalChangeAdapter extends BaseAdapter {
	
	private static final String TAG = AbnormalChangeAdapter.class.getName();
	 
	/**
	 * A value above zero means more pages can be loaded, and the last row then shows the loading
	 * view and its line; only refurbish changes it.
	 */
	private int hasmore = 1;
	
	private List<AbnormalChangeBean> mData;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * One map is shared by every row's ExpandableTextView and is passed with the row position, so
	 * state follows the item rather than the recycled view; refurbish(true, ...) clears it.
	 */
	private SparseBooleanArray arrayBool;
	
	public AbnormalChangeAdapter(Context context,List<AbnormalChangeBean> data){
		this.mData = data;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		arrayBool = new SparseBooleanArray();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return mData != null?mData.size():0;
	}

	@Override
	public AbnormalChangeBean getItem(int position) {
		return mData != null?mData.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolad holad = null;
		// The lookups run only when a new row is inflated; recycled rows reuse the holder stored
		// in the view's tag.
		if(convertView == null){
			holad = new ViewHolad();
			convertView = inflater.inflate(R.layout.abnormal_change_list_item, parent, false);
			holad.itemLinear = (LinearLayout)convertView.findViewById(R.id.abnormal_item_linear);
			holad.linearShow = convertView.findViewById(R.id.abnormal_item_linear_date);
			holad.line = convertView.findViewById(R.id.abnormal_item_text_line);
			holad.loade = convertView.findViewById(R.id.abnormal_item_text_load_data);
			holad.stockDate = (TextView) convertView.findViewById(R.id.abnormal_item_text_time);
			holad.stockInfoBoby = (ExpandableTextView) convertView.findViewById(R.id.abnormal_item_expandable_boby);
			holad.stockInfoType = (TextView) convertView.findViewById(R.id.abnormal_item_text_type);
			holad.stockName = (TextView) convertView.findViewById(R.id.abnormal_item_text_name);
			holad.stockNo = (TextView) convertView.findViewById(R.id.abnormal_item_text_stockon);
			// The defaults are captured at inflation, before any bind recolors the row, so the
			// zero-upratio branch can restore the layout's own look.
			holad.defaultBg = holad.itemLinear.getBackground();
			holad.defaultNameColors = holad.stockName.getTextColors();
			holad.defaultNoColors = holad.stockNo.getTextColors();
			convertView.setTag(holad);
		}else{
			holad = (ViewHolad) convertView.getTag();
		}
		// The list is read directly here, so binding assumes mData is non-null even though
		// getCount guards against null.
		final AbnormalChangeBean bean = mData.get(position);
		// The date header is hidden for every row of this adapter, so the formatted date set below
		// stays out of sight.
		holad.linearShow.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(bean.getDetail())){
			// Passing arrayBool and the position lets the view keep each item's expanded or
			// collapsed state across recycling.
			holad.stockInfoBoby.setText(bean.getDetail(), arrayBool, position);
		}else{
			holad.stockInfoBoby.setText("暂无详情");
		}
		if(!TextUtils.isEmpty(bean.getAbnormaltype())){
			holad.stockInfoType.setText(bean.getAbnormaltype());
		}else{
			holad.stockInfoType.setText("暂无类型");
		}
		if(!TextUtils.isEmpty(bean.getStockname())){
			holad.stockName.setText(bean.getStockname());
		}else{
			holad.stockName.setText("暂无名称");
		}
		if(bean.getIsstop() == 1){//1停牌,名称和代码设为灰色
			// This branch sets the background and both text colors itself, so nothing carries over
			// from the item this view showed before.
			holad.itemLinear.setBackgroundResource(R.drawable.greenbg);
			holad.stockName.setTextColor(mContext.getResources().getColor(R.color.zt_gray));
			holad.stockNo.setTextColor(mContext.getResources().getColor(R.color.zt_gray));
		}else{
			// Colors follow the sign of upratio. A zero ratio restores the colors the row had
			// when it was inflated.
			if(bean.getUpratio() == 0){
				holad.itemLinear.setBackgroundDrawable(holad.defaultBg);
				holad.stockName.setTextColor(holad.defaultNameColors);
				holad.stockNo.setTextColor(holad.defaultNoColors);
			}
			// Example: upratio 2.5 gives redbg and red text, and -1.2 gives greenbg and green
			// text; at 0 both helpers do nothing, leaving the defaults restored above.
			setLinearBackground(bean.getUpratio(), holad.itemLinear);
			setTextColor(bean.getUpratio(), holad.stockName);
			setTextColor(bean.getUpratio(), holad.stockNo);
		}
		if(!TextUtils.isEmpty(bean.getStockno())){
			holad.stockNo.setText(bean.getStockno());
		}else{
			holad.stockNo.setText("暂无股票码");
		}
		// With 20 items only position 19 shows the loading view, and only while hasmore is above
		// zero; every other row hides it again.
		if(hasmore > 0 && mData.size()-1 == position){//显示加载
			holad.loade.setVisibility(View.VISIBLE);
			holad.line.setVisibility(View.VISIBLE);
		}else{
			holad.loade.setVisibility(View.GONE);
			holad.line.setVisibility(View.GONE);
		}
		String date = TimeUtils.dealTime3MMdd(bean.getCreatedtime());
		holad.stockDate.setText(date);
		return convertView;
	}
	
	/**
	 * Only a nonzero value changes the color; at zero the text keeps its current color, which is
	 * why the caller restores the defaults first.
	 */
	private void setTextColor(double data,TextView text){
		if(data > 0){
			text.setTextColor(mContext.getResources().getColor(R.color.zt_Stock_red));
		}else if(data < 0){
			text.setTextColor(mContext.getResources().getColor(R.color.zt_Stock_green));
		}
	}
	
	/**
	 * Like setTextColor, a zero value leaves the background as it was.
	 */
	private void setLinearBackground(double data,LinearLayout linear){
		if(data > 0){
			linear.setBackgroundResource(R.drawable.redbg);
		}else if(data < 0){
			linear.setBackgroundResource(R.drawable.greenbg);
		}
	}
	
	/**
	 * Holds the views found once per inflated row, plus the background and color lists the row had
	 * before any bind changed them.
	 */
	class ViewHolad{
		private View linearShow,line,loade;//日期布局,分割线
		private TextView stockDate,stockInfoType,stockName,stockNo;
		private ExpandableTextView stockInfoBoby;
		private LinearLayout itemLinear;
		private Drawable defaultBg;
		private ColorStateList defaultNameColors,defaultNoColors;
	}
	
	/**
	 * A true isRefurbish marks freshly loaded data, so the stored expand states are cleared before
	 * the redraw.
	 */
	public void refurbish(boolean isRefurbish,int hasmore){
		if(isRefurbish){
			arrayBool.clear();
		}
		this.hasmore = hasmore;
		notifyDataSetChanged();
	}


}
