/*
 * Shows the user's stock holdings as expandable rows. onInitView fills in the name, code, market
 * value, holdings, price and cost. It colours profit and profit rate red when positive, grey at
 * zero and green when negative, and expands the action strip only for the row at mSelectIndex.
 * Each action button keeps its row's bean as its view tag and, when clicked, opens a screen for
 * that stock: the buy screen with type 2, the sell screen for both reduce and clear, a stock
 * detail web page, or the research report list. showPopupWindow builds a drop-down with the same
 * add, reduce and clear actions but passes no stock code.
 */
package com.galrirex.hgd.business.stockhold.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.support.framework.base.BaseActivity;
import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.activity.IWantBuyActivity;
import com.galrirex.hgd.business.stockhold.activity.IWantSellActivity;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.comm.bean.data.StockHoldBean;

import java.util.List;

public class StockHoldAdapter extends BaseAdapter<StockHoldBean> {
	/**
	 * -1 matches no position, so every row starts collapsed. The setter does not refresh, so the
	 * list must be redrawn for a change to show.
	 */
	private int mSelectIndex = -1;

	public StockHoldAdapter(Context context, List<StockHoldBean> list) {
		super(context, list);
	}

	public int getmSelectIndex() {
		return mSelectIndex;
	}

	public void setmSelectIndex(int mSelectIndex) {
		this.mSelectIndex = mSelectIndex;
	}

	@Override
	public int getContentView() {
		return R.layout.item_stock_hold_list;
	}

	@Override
	public void onInitView(View view, final StockHoldBean object,
			final int position) {
		TextView stockNameTV = get(view, R.id.stockname_tv);
		TextView sharesvalueTV = get(view, R.id.sharesvalue_tv);// 参考市值
		TextView nowpriceTV = get(view, R.id.nowprice_tv);
		TextView profitTV = get(view, R.id.profit_tv);// 浮动盈亏、实时绩效
		TextView stockNoTV = get(view, R.id.stockno_tv);
		TextView holdingsTV = get(view, R.id.holdings_tv);
		TextView costTV = get(view, R.id.cost_tv);// 成本
		TextView profitrateTV = get(view, R.id.profitrate_tv);// 浮动盈亏、实时绩效
		TextView operate_stock_btn_tv = get(view, R.id.operate_stock_btn_tv);// 操作
		TextView num4report_btn_tv = get(view, R.id.num4report_btn_tv);// 研报
		LinearLayout linearSelected = get(view, R.id.linear_selected);// 选中的时候，下面展开的内容
		TextView addTV = get(view, R.id.add_stock_tv);
		TextView reduceTV = get(view, R.id.reduce_stock_tv);
		TextView clearTV = get(view, R.id.clear_stock_tv);
		ImageView newTagIv = get(view, R.id.new_tag_iv);

		stockNameTV.setText(object.getStockname());
		stockNoTV.setText(object.getStockno());
		sharesvalueTV.setText(object.getSharesvalue() + "");
		holdingsTV.setText(object.getHoldings() + "");
		nowpriceTV.setText(object.getNewprice() + "");
		costTV.setText(object.getCost() + "");// 成本

		// Positive values get an explicit "+" because string concatenation adds a sign only to
		// negatives. E.g. 12.5 shows "+12.5" in red, and -3.0 shows "-3.0" in green.
		if (object.getProfit() > 0) {
			profitTV.setText("+" + object.getProfit());
			profitTV.setTextColor(getColor(R.color.text_stock_red));
		} else if (object.getProfit() == 0) {
			profitTV.setText(object.getProfit() + "");
			profitTV.setTextColor(getColor(R.color.text_gray));
		} else if (object.getProfit() < 0) {
			profitTV.setText(object.getProfit() + "");
			profitTV.setTextColor(getColor(R.color.text_stock_green));
		}
		// The raw value is set first, and each branch below replaces it with the formatted
		// percentage.
		profitrateTV.setText(object.getProfitrate() + "");

		// Example: 0.0523 shows "+5.23%" in red, and -0.01 shows "-1.00%" in green.
		if (object.getProfitrate() > 0) {
			profitrateTV.setText("+"
					+ String.format("%.2f", object.getProfitrate() * 100d)
					+ "%");
			profitrateTV.setTextColor(getColor(R.color.text_stock_red));
		} else if (object.getProfitrate() == 0) {
			profitrateTV.setText(String.format("%.2f",
					object.getProfitrate() * 100d) + "%");
			profitrateTV.setTextColor(getColor(R.color.text_gray));
		} else if (object.getProfitrate() < 0) {
			profitrateTV.setText(String.format("%.2f",
					object.getProfitrate() * 100d) + "%");
			profitrateTV.setTextColor(getColor(R.color.text_stock_green));
		}

		// GONE rather than INVISIBLE, so collapsed rows take no height.
		if (getmSelectIndex() == position) {
			linearSelected.setVisibility(View.VISIBLE);
		} else {
			linearSelected.setVisibility(View.GONE);
		}

		// 加仓
		addTV.setTag(object);
		// Each click listener reads the stock from the view tag set on this bind, which always
		// holds this row's current bean even after recycling.
		addTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StockHoldBean obj = (StockHoldBean) v.getTag();
				// getContext() is cast to BaseActivity to start the screen, so this adapter must
				// be built with such an activity as its context.
				Intent intent = new Intent(getContext(), IWantBuyActivity.class);
				// The receiving screen reads the extras by these keys: "type" set to 2, and the
				// stock code under "DefaultStockno".
				intent.putExtra("type", 2);
				intent.putExtra("DefaultStockno", obj.getStockno());
				((BaseActivity) getContext()).startActivity(intent);
			}
		});

		// 减仓
		reduceTV.setTag(object);
		reduceTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StockHoldBean obj = (StockHoldBean) v.getTag();

				Intent intent = new Intent(getContext(),
						IWantSellActivity.class);
				intent.putExtra("DefaultStockno", obj.getStockno());
				((BaseActivity) getContext()).startActivity(intent);
			}
		});

		// 清仓
		clearTV.setTag(object);
		// Clear opens the same sell screen with the same extra as reduce. No amount is passed from
		// here.
		clearTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StockHoldBean obj = (StockHoldBean) v.getTag();

				Intent intent = new Intent(getContext(),
						IWantSellActivity.class);
				intent.putExtra("DefaultStockno", obj.getStockno());
				((BaseActivity) getContext()).startActivity(intent);
			}
		});

		// 操作
		operate_stock_btn_tv.setTag(object);
		operate_stock_btn_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StockHoldBean obj = (StockHoldBean) v.getTag();

				Intent intent = new Intent(getContext(),
						StockDetailWebActivity.class);
				// The detail page takes the code under "key_stock_no", a different key from the
				// one the buy and sell buttons use.
				intent.putExtra("key_stock_no",
						obj.getStockno());
				((BaseActivity) getContext()).startActivity(intent);
			}
		});
		
		// The badge is set in both branches because the row may be recycled from one that showed
		// it.
		if(object.isIshasnew()){
			newTagIv.setVisibility(View.VISIBLE);
		}else{
			newTagIv.setVisibility(View.GONE);
		}

		// 研报
		num4report_btn_tv.setText("研报（" + object.getNum4wlshares() + "）");
		num4report_btn_tv.setTag(object);
		num4report_btn_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StockHoldBean obj = (StockHoldBean) v.getTag();

				Intent intent = new Intent(getContext(),
						WLsharesActivity.class);
				intent.putExtra("stockno", obj.getStockno());
				// Unlike the other buttons, this one starts the screen through the plain Context,
				// with no BaseActivity cast.
				getContext().startActivity(intent);
			}
		});

	}

	private void showPopupWindow(final StockHoldBean obj, View v) {
		View contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.popup_stock_hold_list_layout, null);
		TextView addTV = (TextView) contentView.findViewById(R.id.add_stock_tv);
		TextView reduceTV = (TextView) contentView
				.findViewById(R.id.reduce_stock_tv);
		TextView clearTV = (TextView) contentView
				.findViewById(R.id.clear_stock_tv);

		// A focusable popup. With the background drawable set below, a touch outside it or the
		// back key closes it.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		addTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), IWantBuyActivity.class);
				intent.putExtra("type", 2);
				((BaseActivity) getContext()).startActivity(intent);
				// Each action closes the popup after starting its screen.
				popupWindow.dismiss();
			}
		});
		reduceTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getContext())
						.gotoActivity(IWantSellActivity.class);
				popupWindow.dismiss();
			}
		});
		clearTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getContext())
						.gotoActivity(IWantSellActivity.class);
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(getContext().getResources()
				.getDrawable(R.drawable.bg_drawable_white_shape));
		// Measured before showing so its height is known. It is then shown half the anchor's width
		// to the right and lifted by its own height, so it sits over the anchor rather than below
		// it.
		contentView.measure(0, 0);
		popupWindow.showAsDropDown(v, v.getWidth() / 2,
				-(contentView.getMeasuredHeight()));
	}
}
