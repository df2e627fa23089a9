/*
 * Binds a flat list of strings that form three consecutive sections, sized by the duanxian, boduan
 * and changxian counts, to rows of an Android list. Each row shows its string, marks itself
 * selected when its position equals selectIndex, and shows a title and divider at the first row of
 * each section. The section counts and the selection are set from outside through setters, and
 * neither setter redraws the list.
 */
package com.galrirex.hgd.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;

import java.util.List;

public class IWantBuyAdapter extends BaseAdapter {
	
	private static final String TAG = IWantBuyAdapter.class.getName();
	 
	private int hasmore = 1;
	// 短线列表长度
	private int duanxian = 0;
	// 波段列表长度
	private int boduan = 0;
	// 长线
	private int changxian = 0;
	
	/**
	 * -1 matches no position, since positions start at 0, so no row is selected by default.
	 */
	private int selectIndex = -1;
	
	private List<String> mData;
	private Context mContext;
	private LayoutInflater inflater;
	private SparseBooleanArray arrayBool;
	
	public IWantBuyAdapter(Context context,List<String> data){
		this.mData = data;
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		arrayBool = new SparseBooleanArray();
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		// The list does not redraw here; the new highlight appears when rows are next bound, for
		// example after notifyDataSetChanged.
		this.selectIndex = selectIndex;
	}

	@Override
	public int getCount() {
		return mData != null?mData.size():0;
	}
	
	public int getDuanxian() {
		return duanxian;
	}
	
	/**
	 * Read by getView as the row where the second section begins.
	 */
	public void setDuanxian(int duanxian) {
		this.duanxian = duanxian;
	}
	
	public int getBoduan() {
		return boduan;
	}
	
	/**
	 * Added to duanxian to get the row where the third section begins.
	 */
	public void setBoduan(int boduan) {
		this.boduan = boduan;
	}
	
	public int getChangxian() {
		return changxian;
	}
	
	public void setChangxian(int changxian) {
		this.changxian = changxian;
	}

	@Override
	public String getItem(int position) {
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
		// Views are looked up only when a row is first inflated; recycled rows get the holder from
		// the tag.
		if(convertView == null){
			holad = new ViewHolad();
			convertView = inflater.inflate(R.layout.i_want_buy_list_item, parent, false);
			holad.viewLine = convertView.findViewById(R.id.view_line);
			holad.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holad.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holad);
		}else{
			holad = (ViewHolad) convertView.getTag();
		}
		
		//点击状态
		if(position == selectIndex){
			// Selection is set in both branches so a recycled row does not keep an earlier
			// highlight.
			holad.tv_content.setSelected(true);
		}else{
			holad.tv_content.setSelected(false);
		}
		
		/*
		 * 显示分割
		 * */
		if(position == 0){
			// Example: duanxian 3 and boduan 4 give titles at positions 0, 3 and 7; only the
			// title's visibility changes, not its text.
			holad.tv_title.setVisibility(View.VISIBLE);
			holad.viewLine.setVisibility(View.VISIBLE);
		}else if(position == duanxian){
			holad.tv_title.setVisibility(View.VISIBLE);
			holad.viewLine.setVisibility(View.VISIBLE);
		}else if(position == duanxian + boduan){
			holad.tv_title.setVisibility(View.VISIBLE);
			holad.viewLine.setVisibility(View.VISIBLE);
		}else{
			holad.tv_title.setVisibility(View.GONE);
			holad.viewLine.setVisibility(View.GONE);
		}
		// mData is read directly, so binding assumes a non-null list.
		String str = mData.get(position);
		holad.tv_content.setText(str);
		
		return convertView;
	}

	/**
	 * Holds the views found once per inflated row.
	 */
	class ViewHolad{
		private TextView tv_content,tv_title;
		private View viewLine;
		private LinearLayout itemLinear;
	}
	
	/**
	 * With isRefurbish true the boolean map is cleared first; the count is stored and every
	 * visible row is rebound.
	 */
	public void refurbish(boolean isRefurbish,int hasmore){
		if(isRefurbish){
			arrayBool.clear();
		}
		this.hasmore = hasmore;
		notifyDataSetChanged();
	}

}
