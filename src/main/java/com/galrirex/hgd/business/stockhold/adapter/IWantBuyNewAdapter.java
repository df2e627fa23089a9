/*
 * One ListView adapter serves two single-choice lists, chosen by adapterType. Type 1 lists the
 * plain strings in mData, and type 2 lists StockHoldBean entries from mStocks, shown as name plus
 * code. getCount, getItem and getView all branch on the same type, so the type must match the list
 * that was supplied. The chosen row is kept in selectIndex, and setSelectIndex redraws the list so
 * only that row shows the check icon and dark text while the rest stay grey.
 */
package com.galrirex.hgd.business.stockhold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.StockHoldBean;

import java.util.List;

/**
 * 我想买或者买入次数
 * 
 */
public class IWantBuyNewAdapter extends BaseAdapter {

	private static final String TAG = IWantBuyNewAdapter.class.getName();
	private LayoutInflater inflater;
	private Context mContext;
	// 自建仓时间股票列表内容
	private List<StockHoldBean> mStocks;
	// 单线，波短，长线内容
	private List<String> mData;
	/**
	 * Any other value makes getCount return 0 and getItem return null, so the list shows nothing.
	 */
	private int adapterType;// 1为策略类型，2为组合持仓类型
	/**
	 * -1 matches no position, so no row is highlighted until setSelectIndex is called with a real
	 * index.
	 */
	private int selectIndex=-1;// 选中的列表项,默认没有
	private int hasmore = 1;// 是否由更多 1-有，0-没有
	// 适用于 单线，波段，长线（adapterType＝1）
	private int duanxian = 0;
	private int boduan = 0;
	private int changxian = 0;

	public IWantBuyNewAdapter(Context context, List<String> mData,
			List<StockHoldBean> stocks, int adapterType) {
		this.mData = mData;
		this.mStocks = stocks;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.adapterType = adapterType;
	}

	public int getAdapterType() {
		return adapterType;
	}

	public void setAdapterType(int type) {
		this.adapterType = type;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	/**
	 * notifyDataSetChanged makes the visible rows rebind, so the highlight moves at once.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list for the active type counts as empty rather than failing.
		if (adapterType == 1 && mData != null) {
			return mData.size();
		} else if (adapterType == 2 && mStocks != null) {
			return mStocks.size();
		}
		return 0;
	}

	public int getDuanxian() {
		return duanxian;
	}

	public void setDuanxian(int duanxian) {
		this.duanxian = duanxian;
	}

	public int getBoduan() {
		return boduan;
	}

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
	public Object getItem(int position) {
		if (adapterType == 1 && mData != null) {
			return mData.get(position);
		} else if (adapterType == 2 && mStocks != null) {
			return mStocks.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolad holad = null;
		// Holder pattern: a recycled convertView already carries its ViewHolad in its tag, so
		// findViewById runs only when a new row is inflated.
		if (convertView == null) {
			holad = new ViewHolad();
			convertView = inflater.inflate(R.layout.i_want_buy_list_item,
					parent, false);

			holad.viewLine = convertView.findViewById(R.id.view_line);
			holad.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holad.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holad.iv_select = (ImageView) convertView
					.findViewById(R.id.iv_selectico);

			convertView.setTag(holad);
		} else {
			holad = (ViewHolad) convertView.getTag();

		}

		// Both branches set the icon and the colour because a recycled row may still show the
		// state of the row it displayed before.
		if (position == selectIndex) {
			holad.iv_select.setVisibility(View.VISIBLE);
			holad.tv_content.setTextColor(mContext.getResources().getColor(
					R.color.text_black));
		} else {
			holad.iv_select.setVisibility(View.INVISIBLE);
			holad.tv_content.setTextColor(mContext.getResources().getColor(
					R.color.text_gray));
		}
		
		if (adapterType == 1) {
			String buyScreteg = mData.get(position);
			holad.tv_content.setText(buyScreteg);
		} else if (adapterType == 2) {
			StockHoldBean stock = mStocks.get(position);
			// Two spaces separate the name and the code, e.g. name "ABC" and code "600000" show as
			// "ABC  600000".
			holad.tv_content.setText(stock.getStockname() + "  "
					+ stock.getStockno());
		}
		return convertView;
	}

	class ViewHolad {
		private View viewLine;
		private LinearLayout itemLinear;
		private TextView tv_title;
		private TextView tv_content;
		private ImageView iv_select;
	}

	public void refurbish(boolean isRefurbish, int hasmore) {
		// Stores the paging flag and forces every visible row to redraw.
		this.hasmore=hasmore;
		notifyDataSetChanged();
	}

}
