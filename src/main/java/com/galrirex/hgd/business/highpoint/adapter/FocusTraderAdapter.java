/*
 * Binds one followed-trader row with the trader's name and a line describing the last operation.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.foucs.FocusTraderData;

import java.util.List;

/**
 * 关注-高手Item
 */
public class FocusTraderAdapter extends BaseAdapter<FocusTraderData> {

	public FocusTraderAdapter(Context context, List<FocusTraderData> list) {
		super(context, list);
	}

	public FocusTraderAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_focus_trader;
	}

	@Override
	public void onInitView(View view, FocusTraderData data, int position) {
		/*高手名称*/
		TextView tvName = get(view, R.id.focus_trader_tv_name);
		/*高手操作*/
		TextView tvOperate = get(view, R.id.focus_trader_tv_operate);

		tvName.setText(data.getName());
		
		// With no last operation, or one without a stock name, the row shows the empty-position
		// text in place of Lastop.toString().
		FocusTraderData.Lastop lastop = data.getLastop();
		//最后空仓没有买卖信息字段可能为null
		if(lastop != null && lastop.getStockname() != null)
			tvOperate.setText(lastop.toString());
		else
			tvOperate.setText("当前空仓");
		
	}

}
