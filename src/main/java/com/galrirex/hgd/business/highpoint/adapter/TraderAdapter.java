/*
 * Binds one row of the full trader list. It shows the name, the month's profit rendered from HTML
 * and a bold holding line driven by position status. The last-operation block appears only when
 * that operation has a stock code, and the today icon only when it happened today. Tapping the
 * buy/sell-point text opens the shares page for that stock.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.ViewUtil;
import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.activity.BidetailActivity;
import com.galrirex.hgd.business.highpoint.activity.TraderActivity;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.galrirex.hgd.comm.bean.data.TraderData;
import com.galrirex.hgd.comm.enums.PosStatus;
import com.galrirex.hgd.comm.utils.TextUtil;

/**
 * 所有高手
 */
public class TraderAdapter extends BaseAdapter<TraderData> {

	public TraderAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_trader;
	}

	@Override
	public void onInitView(View view, TraderData data, int position) {
		// 关注标志
		ImageView ivToday = get(view, R.id.trader_iv_today);
		// 高手名称
		TextView tvName = get(view, R.id.trader_tv_name);
		// 当月盈亏
		TextView tvCurMonthProfit = get(view, R.id.trader_tv_cur_month_profit);
		// 当天操作标志
		ImageView ivPoint = get(view, R.id.trader_iv_point);
		// 当前持仓
		TextView tvHoldPos = get(view, R.id.trader_tv_hold_pos);
		// 最后操作
		TextView tvLastop = get(view, R.id.trader_tv_lastop);
		// 买卖点
		ViewGroup vgLightSpot = get(view, R.id.trader_vg_ligntspot);
		TextView tvLightSpot = get(view, R.id.trader_tv_ligntspot);
		
		tvName.setText(data.getName());
		tvCurMonthProfit.setText(Html.fromHtml(TextUtil.dealText(data.getProfitrate(), true, true)));

		//持仓信息加粗
		ViewUtil.setTextBlod(tvHoldPos);
		
		final TraderData.Lastop lastop = data.getLastop();
		// Only EMPTY and HOLD write the holding text; any other status leaves tvHoldPos as it is,
		// and HOLD reads the stock name and code from lastop.
		switch (PosStatus.getByIndex(data.getPostatus())) {
		case EMPTY:
			tvHoldPos.setText("当前空仓");
			break;
		case HOLD:
			//股票名称 股票代码
			tvHoldPos.setText("当前持仓 " + lastop.getStockname() + " "+ lastop.getStockno());
			break;
		default:
			break;
		}
		
		//关注高手就显示今日
		if(data.isIssubscribe())
			ivToday.setVisibility(View.VISIBLE);
		else
			ivToday.setVisibility(View.GONE);
	
		
		// The last-operation text, the today icon and the buy/sell-point group are hidden together
		// when there is no last operation or it has no stock code.
		if (lastop == null || lastop.getStockno() == null) {
			tvLastop.setVisibility(View.GONE);
			ivPoint.setVisibility(View.GONE);
			vgLightSpot.setVisibility(View.GONE);
		} else{
			
			tvLastop.setText(lastop.toString());
			tvLastop.setVisibility(View.VISIBLE);
			
			//最后操作是当天的才显示标志
			if(DateUtil.isToday(lastop.getOptime()))
				ivPoint.setVisibility(View.VISIBLE);
			else
				ivPoint.setVisibility(View.GONE);
			

			vgLightSpot.setVisibility(View.VISIBLE);
		}
		
		// The listener is attached whether or not the group is visible, and it captures the final
		// lastop of this bind.
		tvLightSpot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goWLsharesActivity(lastop);
			}
		});		
	}

	//买卖点,看当日买卖点
	private void goBidetailActivity(TraderData.Lastop lastop) {
		
		Intent it = new Intent(getContext(), BidetailActivity.class);
		it.putExtra("STOCKNO", lastop.getStockno());
		it.putExtra("STOCKNAME", lastop.getStockname());
		((TraderActivity) getContext()).startActivity(it);
		
	}
	
	/**
	 * Passes the stock code under "stockno" and starts the activity through the context cast to
	 * TraderActivity, so the adapter must be built with that activity as its context.
	 */
	private void goWLsharesActivity(TraderData.Lastop lastop) {
		Intent it = new Intent(getContext(), WLsharesActivity.class);
		it.putExtra("stockno", lastop.getStockno());
		((TraderActivity) getContext()).startActivity(it);
	}
}
