/*
 * Renders one stock row with a new-item marker, price change, latest price, a count of alerts, a
 * count of announcements and reports, and the stock name and code. Tapping the alert count label
 * opens the message list screen.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.activity.MessageListActivity;
import com.galrirex.hgd.comm.bean.data.StockHoldBean;
import com.galrirex.hgd.comm.utils.TextUtil;

import java.util.List;

public class FocusHoldAdapter extends BaseAdapter<StockHoldBean> {

	public FocusHoldAdapter(Context context, List<StockHoldBean> list) {
		super(context, list);
	}

	@Override
	public int getContentView() {
		return R.layout.item_focus_stock_hold;
	}

	@Override
	public void onInitView(View view, StockHoldBean data, int position) {
		ImageView ivHasNew = get(view, R.id.focus_hold_iv_is_has_new);
		TextView tvChange = get(view, R.id.focus_hold_tv_change);
		TextView tvNewPrice = get(view, R.id.focus_hold_tv_new_price);
		TextView tvNum4Except = get(view, R.id.focus_hold_tv_num4except);
		TextView tvNum4Report = get(view, R.id.focus_hold_tv_num4report);
		TextView tvStockName = get(view, R.id.focus_hold_tv_stock_name);
		TextView tvStockNo = get(view, R.id.focus_hold_tv_stock_no);

		// The marker is hidden with GONE rather than INVISIBLE, so it takes no space when there is
		// nothing new.
		if (data.isIshasnew()) {
			ivHasNew.setVisibility(View.VISIBLE);
		} else {
			ivHasNew.setVisibility(View.GONE);
		}
		tvChange.setText(Html.fromHtml(TextUtil.dealText(data.getUpratio(), true, true)));
		// The color follows the sign of upratio and is applied to the latest price only. For
		// example, 1.2 gives red, -0.5 green and 0 gray, while the change text gets its formatting
		// as HTML from TextUtil.dealText.
		final int color;
		if (data.getUpratio() > 0) {
			color = getColor(R.color.text_stock_red);
		} else if (data.getUpratio() < 0) {
			color = getColor(R.color.text_stock_green);
		} else {
			color = getColor(R.color.text_gray);
		}
		tvNewPrice.setTextColor(color);
		tvNewPrice.setText(TextUtil.DtoString(data.getNewprice()));
		tvNum4Except.setText("最新异动" + "(" + data.getNum4except() + ")");
		// A new listener is set on every bind, so recycled rows do not keep an old one.
		tvNum4Except.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goMsgListActivity();
			}
		});
		tvNum4Report.setText("公告研报" + "(" + data.getNum4bltrpt() + ")");
		tvStockName.setText(data.getStockname());
		tvStockNo.setText(data.getStockno());
	}
	
	private void goMsgListActivity() {
		Intent it = new Intent(getContext(), MessageListActivity.class);
		// The intent carries only the type extra, set to 1, with no stock code.
		it.putExtra("type", 1);
		getContext().startActivity(it);
	}

}
