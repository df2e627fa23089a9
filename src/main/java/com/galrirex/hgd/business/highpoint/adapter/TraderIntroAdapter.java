/*
 * Binds one row of historical seasons, showing the date range and the profit rate for each season;
 * it relies on HasMoreAdapter for its base setup.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.HistricalSeasonsData;
import com.galrirex.hgd.comm.utils.TextUtil;
import com.galrirex.hgd.framework.base.HasMoreAdapter;

/** 历史季度盈亏百分比 */
public class TraderIntroAdapter extends HasMoreAdapter<HistricalSeasonsData> {

	public TraderIntroAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_trader_intro;
	}

	@Override
	public void onInitView(View view, HistricalSeasonsData object,
			int position) {
		super.onInitView(view, object, position);
		TextView tvDate = get(view, R.id.trader_intro_tv_date);
		TextView tvProfit = get(view, R.id.trader_intro_tv_profit);

		// Both ends pass through DateUtil.convertDate and are joined with "-" to form the
		// displayed range.
		String startDate = DateUtil.convertDate(object.getStartdate());
		String endDate = DateUtil.convertDate(object.getEnddate());
		
		tvDate.setText(startDate+"-"+endDate);
		
		// The profit rate goes through TextUtil.dealText with both flags true and is rendered as
		// HTML, the same way as in the trader list.
		tvProfit.setText(Html.fromHtml(TextUtil.dealText(object.getProfitrate(), true, true)));
	}

}
