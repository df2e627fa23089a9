/*
 * Lists sell options in which the row at clickItem expands to show its holdings and a spinner of
 * sale ratios from 10% to 100%. One shared ArrayAdapter and one RatioSpinnerListener serve
 * whichever row is expanded. Choosing a ratio stores it in ratio and rewrites that row's holdings
 * text to the matching share count. The listener finds that row through the ListView passed to the
 * constructor, so the adapter must be attached to that same list. setClickItem does not redraw, so
 * a notifyDataSetChanged is needed before a change shows.
 */
package com.galrirex.hgd.business.stockhold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.SellOptionBean;

import java.util.ArrayList;
import java.util.List;

public class SellOptionAdapter extends BaseAdapter {

	private Context mContext;
	private List<SellOptionBean> mData;
	private LayoutInflater inflater;
	private ArrayAdapter<String> arrAdapter;
	private ArrayList<String> arrayList;
	private RatioSpinnerListener rsListener;
	private ListView mListView;
	private int clickItem=-1;//点击的listitem为-1时清空选中状态。
	/**
	 * The default matches the first spinner entry, which setAdapter selects. The value is kept
	 * across rebinds and read back through getRatio.
	 */
	private String ratio="10%";

	public SellOptionAdapter(Context ctx, List<SellOptionBean> srData,
			ListView lisView) {
		mContext = ctx;
		mData = srData;
		mListView = lisView;
		inflater = LayoutInflater.from(mContext);
		init();
	}

	/**
	 * Ten fixed steps of 10%. Each string must keep its trailing "%" because the listener strips
	 * it before parsing an int.
	 */
	private void init() {
		arrayList = new ArrayList<String>();
		arrayList.add("10%");
		arrayList.add("20%");
		arrayList.add("30%");
		arrayList.add("40%");
		arrayList.add("50%");
		arrayList.add("60%");
		arrayList.add("70%");
		arrayList.add("80%");
		arrayList.add("90%");
		arrayList.add("100%");

		arrAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_position_item_gray_bg, arrayList);
		// The closed spinner uses the grey item layout, and the opened list uses the platform
		// dropdown item.
		arrAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolad viewHolad;
		if (convertView == null) {
			viewHolad = new ViewHolad();
			convertView = inflater.inflate(R.layout.item_i_want_sell, parent,false);
			viewHolad.imgHook = (ImageView) convertView
					.findViewById(R.id.img_hook);
			viewHolad.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolad.tvSellText = (TextView) convertView
					.findViewById(R.id.tv_sell_text);
			viewHolad.relLay = (RelativeLayout) convertView
					.findViewById(R.id.position_rel_lay);
			viewHolad.spinner = (Spinner) convertView
					.findViewById(R.id.spr_position);
			viewHolad.tvHoldings = (TextView) convertView
					.findViewById(R.id.tv_holdings);
			convertView.setTag(viewHolad);
		} else {
			viewHolad = (ViewHolad) convertView.getTag();
		}

		viewHolad.tvName.setText(mData.get(position).getOptionTitle());
		
		// Created once on first bind and reused by the spinner of every expanded row.
		if (rsListener==null) {
			rsListener = new RatioSpinnerListener();
		}

		// Collapsed rows hide the extra views with INVISIBLE, which keeps their space, so row
		// heights do not change when the selection moves.
		if (position == clickItem) {
			viewHolad.imgHook.setVisibility(View.VISIBLE);
			viewHolad.tvSellText.setVisibility(View.VISIBLE);
			viewHolad.spinner.setAdapter(arrAdapter);
			// setAdapter goes back to 10%; a rebind (e.g. the list resizing) keeps the chosen ratio.
			viewHolad.spinner.setSelection(arrayList.indexOf(ratio), false);
			viewHolad.spinner.setOnItemSelectedListener(rsListener);
			viewHolad.relLay.setVisibility(View.VISIBLE);
			// The full holdings show first. The listener replaces them with the ratio share once a
			// selection event arrives.
			viewHolad.tvHoldings.setText(mData.get(position).getHoldings()
					+ "");
			viewHolad.tvHoldings.setVisibility(View.VISIBLE);
		} else {
			viewHolad.imgHook.setVisibility(View.INVISIBLE);
			viewHolad.tvSellText.setVisibility(View.INVISIBLE);
			viewHolad.relLay.setVisibility(View.INVISIBLE);
			viewHolad.tvHoldings.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public int getClickItem() {
		return clickItem;
	}

	public void setClickItem(int clickItem) {
		this.clickItem = clickItem;
	}

	class ViewHolad {
		private ImageView imgHook;
		private TextView tvName;
		private TextView tvSellText;
		private RelativeLayout relLay;
		private Spinner spinner;
		private TextView tvHoldings;
	}

	class RatioSpinnerListener implements
			android.widget.AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Stores the chosen entry text, e.g. "30%", so later rebinds can restore it.
			ratio=parent.getItemAtPosition(position)+"";
			
			// The shared listener has no holder, so it reaches the expanded row's holdings view
			// through the ListView child at clickItem.
			TextView tv=(TextView) mListView.getChildAt(clickItem).findViewById(R.id.tv_holdings);
			int intRatio=Integer.valueOf(ratio.replace("%", ""));
			
			// Example: 1000 held with "30%" chosen gives 1000 * 30 / 100 = 300.
			tv.setText(mData.get(clickItem).getHoldings()*intRatio/100+"");
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		// Only changes the value used at the next bind. Nothing redraws here.
		this.ratio = ratio;
	}
}
