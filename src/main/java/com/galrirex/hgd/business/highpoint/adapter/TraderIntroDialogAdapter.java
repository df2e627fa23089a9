/*
 * Feeds an expandable list in which each group is one stock operation (Opration) and its children
 * are that operation's Detail entries. The children are read from the operation on demand rather
 * than stored separately. setGroupData replaces the list and refreshes the view, and the count and
 * lookup methods return 0 or null while no list is set. onGroupInit fills a group row with stock
 * name, operation count, code and a formatted profit rate. onChildInit fills each child row with
 * open and close time and price, plus a profit rate whose background color follows its sign.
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

public class TraderIntroDialogAdapter extends BaseExpandableListAdapter<Opration, Detail> {
	private List<Opration> mGroupData;

	public TraderIntroDialogAdapter(Context mContext) {
		super(mContext);
	}

	/** 设置并刷新group数据 */
	public void setGroupData(List<Opration> mGroupData) {
		this.mGroupData = mGroupData;
		notifyDataSetChanged();
	}

	/**
	 * Returns the Detail list of the given group, or null when no group data has been set; a group
	 * whose getDetail() is null also yields null, which getChildrenCount and getChild treat as
	 * zero children.
	 */
	private List<Detail> getChildList(int groupPosition) {
		List<Detail> detail = null;
		if (mGroupData != null) {
			Opration opration = mGroupData.get(groupPosition);
			detail = opration.getDetail();
		}
		return detail;
	}

	@Override
	public int getGroupCount() {
		return mGroupData != null ? mGroupData.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getChildList(groupPosition) != null ? getChildList(groupPosition).size() : 0;
	}

	@Override
	public Opration getGroup(int groupPosition) {
		return mGroupData != null ? mGroupData.get(groupPosition) : null;
	}

	@Override
	public Detail getChild(int groupPosition, int childPosition) {
		List<Detail> details = getChildList(groupPosition);
		return details != null ? details.get(childPosition) : null;
	}

	@Override
	public int getGroupLayout() {
		return R.layout.item_dialog_trader_intro_group;
	}

	@Override
	public void onGroupInit(View convertView, Opration groupObject, int groupPosition) {
		TextView tvStock = (TextView) get(convertView, R.id.group_tv_stock);
		TextView tvProfit = (TextView) get(convertView, R.id.group_tv_profit);
		// %s %s次 [%s]
		String text1 = groupObject.getStockname() + groupObject.getNum4op() + "次" + "[" + groupObject.getStockno()
				+ "]";
		// For example stockname "ABC", num4op 3 and stockno "600000" give "ABC3次[600000]", with
		// the parts joined without spaces.
		tvStock.setText(text1);
		// The profit rate is turned into a string by TextUtil.dealText and then parsed as HTML, so
		// markup in that string is rendered rather than shown as text.
		String text2 = TextUtil.dealText(groupObject.getProfitrate(), true, true);
		tvProfit.setText(Html.fromHtml(text2));
	}

	@Override
	public int getChildLayout() {
		return R.layout.item_trader_detail_child;
	}

	@Override
	public void onChildInit(View convertView, Detail childObject, int groupPosition, int childPosition) {
		TextView tvOpenPos = (TextView) get(convertView, R.id.child_tv_open_pos);
		TextView tvClearPos = (TextView) get(convertView, R.id.child_tv_clear_pos);
		TextView tvProfit = (TextView) get(convertView, R.id.child_tv_profit);
		String buytime = DateUtil.convert(childObject.getBuyingtime(), DateUtil.FORMAT_TIME,
				DateUtil.FORMAT_MMDDHHMM);
		String buyprice = TextUtil.DtoString(childObject.getBuyingprice());
		// 建仓:06-16 06:18 均价:16.5
		tvOpenPos.setText("建仓:" + buytime + " 均价:" + buyprice);
		String sellingtime = DateUtil.convert(childObject.getSellingtime(), DateUtil.FORMAT_TIME,
				DateUtil.FORMAT_MMDDHHMM);
		String sellingprice = TextUtil.DtoString(childObject.getSellingprice());
		// 清仓:06-16 06:18 均价:16.5
		tvClearPos.setText("清仓:" + sellingtime + " 均价:" + sellingprice);
		tvProfit.setText(TextUtil.getPerWitnSign(childObject.getProfitrate()));
		// The background follows the sign of the rate: red above zero, green below zero, gray at
		// exactly zero.
		if (childObject.getProfitrate() > 0) {
			tvProfit.setBackgroundResource(R.color.bg_stock_red);
		} else if (childObject.getProfitrate() < 0) {
			tvProfit.setBackgroundResource(R.color.bg_stock_green);
		} else {
			tvProfit.setBackgroundResource(R.color.bg_gray);
		}
	}
}
