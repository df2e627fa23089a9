/*
 * Feeds an expandable list of a trader's closed trades for a season. Each group is one sold stock,
 * an Opration, and its children are that stock's Detail entries. All counts and lookups read
 * mGroupData, which setGroupData replaces before refreshing the list. Until it is set, the list
 * has zero groups and the getters return null. Children show buy and sell time with average price,
 * plus a profit badge colored by sign.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.framework.base.BaseExpandableListAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.SeasonOpDtlData.Detail;
import com.galrirex.hgd.comm.bean.data.SeasonOpDtlData.Opration;
import com.galrirex.hgd.comm.utils.TextUtil;

import java.util.List;

/** 高手季度盈亏操作明细 */
public class TraderDetailAdapter extends BaseExpandableListAdapter<Opration, Detail> {
	
	/**
	 * Group list shared by every count and lookup, and set only through setGroupData.
	 */
	private List<Opration> mGroupData;

	public TraderDetailAdapter(Context context) {
		super(context);
	}
	
	//设置数据
	public void setGroupData(List<Opration> list) {
		mGroupData = list;
		notifyDataSetChanged();
	}
	
	//获取子ItemList
	private List<Detail> getChildList(int groupPosition) {
		
		List<Detail> detailList = null;
		
		if(mGroupData != null) {			
			Opration opration = mGroupData.get(groupPosition);
			detailList = opration.getDetail();
		}
		
		return detailList;
	}

	@Override
	public int getGroupCount() {
		return mGroupData != null ? mGroupData.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// getChildList runs twice here, once for the null check and once for the size, so a group
		// without details counts as zero children.
		return getChildList(groupPosition) != null ? getChildList(groupPosition).size() : 0;
	}

	@Override
	public Opration getGroup(int groupPosition) {
		return mGroupData != null ? mGroupData.get(groupPosition) : null;
	}

	@Override
	public Detail getChild(int groupPosition, int childPosition) {
		List<Detail> detailList = getChildList(groupPosition);
		return detailList != null ? detailList.get(childPosition) : null;
	}

	@Override
	public int getGroupLayout() {
		return R.layout.item_trader_detail_group;
	}

	@Override
	public void onGroupInit(View view, Opration groupObject, int groupPosition) {
        
		// 股票名称 + 股票代码
		TextView tvStock = get(view, R.id.group_tv_stock);
		// 盈亏比例
		TextView tvProfit = get(view, R.id.group_tv_profit);
		// The stock name and code are joined with no separator between them.
		tvStock.setText("卖出 " + groupObject.getStockname() + groupObject.getStockno());
		tvProfit.setText(Html.fromHtml(TextUtil.dealText(groupObject.getProfitrate(), true, true)));
	}

	@Override
	public int getChildLayout() {
		return R.layout.item_trader_detail_child;
	}

	@Override
	public void onChildInit(View view, Detail childObject, int groupPosition, int childPosition) {
		
	    // 建仓时间 + 均价
		TextView tvOpenPos = get(view, R.id.child_tv_open_pos);
		// 清仓时间 + 均价
		TextView tvClearPos = get(view, R.id.child_tv_clear_pos);
		// 盈亏比例
		TextView tvProfit = get(view, R.id.child_tv_profit);
		
		// Both times are reformatted from FORMAT_TIME to FORMAT_MMDDHHMM before being combined
		// with the average price.
		String buyTime = DateUtil.convert(childObject.getBuyingtime(), DateUtil.FORMAT_TIME, DateUtil.FORMAT_MMDDHHMM);
		String buyPrice = TextUtil.DtoString(childObject.getBuyingprice());
		tvOpenPos.setText("建仓:"+buyTime+" " + "均价:"+buyPrice);
		
		String sellTime = DateUtil.convert(childObject.getSellingtime(), DateUtil.FORMAT_TIME, DateUtil.FORMAT_MMDDHHMM);
		String sellPrice = TextUtil.DtoString(childObject.getSellingprice());
		tvClearPos.setText("清仓:"+sellTime+" "+"均价:"+sellPrice);
		
		tvProfit.setText(TextUtil.getPerWitnSign(childObject.getProfitrate()));
		
		// The profit cell is red for a gain, green for a loss and gray for exactly 0.
		if(childObject.getProfitrate()>0)
			tvProfit.setBackgroundResource(R.color.bg_stock_red);
		else if(childObject.getProfitrate()<0)
			tvProfit.setBackgroundResource(R.color.bg_stock_green);
		else
			tvProfit.setBackgroundResource(R.color.bg_gray);

	}
}
