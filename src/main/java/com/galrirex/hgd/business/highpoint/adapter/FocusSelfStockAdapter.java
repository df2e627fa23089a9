/*
 * Binds one row of the watched-stock message list. The stock name and code are colored by the
 * day's price change, and tapping them opens the stock detail page. The message type then decides
 * which views the row shows. A fund-flow message parses its comma-separated tag into the diagram's
 * percentages and a two-colored summary. A transaction message shows its tag as a short colored
 * badge, an analysis-report message shows the image, and any other type shows its description as
 * the title.
 */
package com.galrirex.hgd.business.highpoint.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.comm.bean.data.foucs.SelfStockData;
import com.galrirex.hgd.comm.enums.SelfStockInfoType;
import com.galrirex.hgd.comm.utils.TextUtil;
import com.galrirex.hgd.comm.view.FundFlowDiagram;
import com.galrirex.hgd.framework.base.HasMoreAdapter;

import java.util.List;

/** 关注-自选股 */
public class FocusSelfStockAdapter extends HasMoreAdapter<SelfStockData> {
	
	/**
	 * Log tag for the summary and span-index traces written in setFundFlowSummary.
	 */
	private final static String TAG = "FocusSelfStockAdapter";
	public FocusSelfStockAdapter(Context context) {
		super(context);
	}

	public FocusSelfStockAdapter(Context context, List<SelfStockData> list, boolean hasMore) {
		super(context, list, hasMore);
	}

	public FocusSelfStockAdapter(Context context, boolean hasMore) {
		super(context, hasMore);
	}

	@Override
	public int getContentView() {
		
		return R.layout.item_self_stock;
	}

	@Override
	public void onInitView(View view, final SelfStockData data, int position) {
		super.onInitView(view, data, position);
		
		//资金流向
		FundFlowDiagram fundFlowDiagram = get(view, R.id.self_stock_fund_flow_diagram);
		//资金分析图
		ImageView ivWlStmap = get(view, R.id.self_stock_iv_wl_stmap);
		//创建时间
		TextView tvCreateTime = get(view, R.id.self_stock_tv_createtime);
		//资金流向文本
		TextView tvFundFlow = get(view, R.id.self_stock_tv_fund_flow);
		//股票名称
		TextView tvStockName = get(view, R.id.self_stock_tv_stock_name);
		//摘要
		TextView tvSummary = get(view, R.id.self_stock_tv_summary);
		//标题-
		TextView tvTitle = get(view, R.id.self_stock_tv_title);
		//交易类型
		TextView tvTransactionType = get(view, R.id.self_stock_tv_transaction_type);
		//根据日涨幅设置红-绿颜色
		float daychangerate = data.getDaychangerate();
		// Red for a positive daily change, green for a negative one and gray for exactly 0: 1.5
		// gives red, -0.2 gives green, 0 gives gray.
		int color;
		if(daychangerate > 0f){
			color = getColor(R.color.text_stock_red);
		}else if(daychangerate < 0f){
			color = getColor(R.color.text_stock_green);
		}else{
			color = getColor(R.color.text_gray);
		}
		tvStockName.setText(TextUtils.concat(data.getStockname()," ",data.getStockno()));
		tvStockName.setTextColor(color);
		
		//点击名称跳转-
		tvStockName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goStockMarketActivity(data.getStockno());
			}
		});
		

		// Each branch below sets the visibility of all five optional views, so a row never keeps
		// one that an earlier bind of the same view left visible.
		SelfStockInfoType type = SelfStockInfoType.getByIndex(data.getType());
		
		if(type == SelfStockInfoType.FUND_FLOW){
			
			//资金流向视图-可见
			fundFlowDiagram.setVisibility(View.VISIBLE);
			//资金分析图--不可见
			ivWlStmap.setVisibility(View.GONE);
			//标题--不可见
			tvTitle.setVisibility(View.GONE);
			//交易类型--不可见
			tvTransactionType.setVisibility(View.GONE);
			//主力流向文本--可见
			tvFundFlow.setVisibility(View.VISIBLE);
			
			// The tag must hold at least two fields, for example "120000000,-30000000,40,35,25";
			// that split has length 5, so pers becomes {40, 35, 25}, and Float.valueOf throws
			// NumberFormatException on any non-numeric field.
			String tag = data.getTag();
			/*前两个参数为资金流向和主力流向,其后为主力占比*/
			String[] split = tag.split(",");
			float[] pers = new float[split.length - 2];
			for(int i = 2 ;i < split.length;i++){
				pers[i - 2] = Float.valueOf(split[i]);//主力占比从第三个参数开始字符串转float
			}
			fundFlowDiagram.setPers(pers);
			
			setFundFlowSummary(tvSummary, split);

			// Fund-flow rows put the stock name in brackets ahead of the time, whereas other types
			// show only the time.
			CharSequence time = TextUtils.concat("[",data.getStockname(),"]",DateUtil.divisiveToday(data.getCreatedtime()));
			tvCreateTime.setText(time);
			
		}else{
			//非资金流向
			
			fundFlowDiagram.setVisibility(View.GONE);
			// Outside fund flow, the summary slot holds the message title instead of the colored
			// flow text.
			tvSummary.setText(data.getTitle());
			tvCreateTime.setText(DateUtil.divisiveToday(data.getCreatedtime()));
			//交易类型状态,根据日涨幅显示涨和跌的颜色
			if(type == SelfStockInfoType.TRANSACTION){
				tvTransactionType.setVisibility(View.VISIBLE);

				// The badge background follows the same red, green or gray rule as its text color,
				// so both always match.
				if(daychangerate > 0f){
					color = getColor(R.color.text_stock_red);
					tvTransactionType.setBackgroundResource(R.drawable.comm_solid_round_middle_bggraywhite_linered);
				}else if(daychangerate < 0f){
					color = getColor(R.color.text_stock_green);
					tvTransactionType.setBackgroundResource(R.drawable.comm_solid_round_middle_bggraywhite_linegreen);
				}else{
					color = getColor(R.color.text_gray);
					tvTransactionType.setBackgroundResource(R.drawable.comm_solid_round_middle_bggraywhite_linegray);
				}
				tvTransactionType.setTextColor(color);
				tvFundFlow.setVisibility(View.GONE);
				
				/*设置交易类型文本*/
				setTransactionTypeText(data, tvTransactionType);
			}else{
				tvTransactionType.setVisibility(View.GONE);
				tvFundFlow.setVisibility(View.GONE);
			}
			
			/*如果是分析图消息,则显示分析图,否则显示标题*/
			if(type == SelfStockInfoType.WL_REPORT){
				ivWlStmap.setVisibility(View.VISIBLE);
				tvTitle.setVisibility(View.GONE);
			}else{
				ivWlStmap.setVisibility(View.GONE);
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(type.getDesc());
			}
		}
	}
	
	
	/**设置交易类型文本
	 * @param data
	 */
	private void setTransactionTypeText(SelfStockData data,TextView tvTransactionType){
		// Tags longer than six characters are cut to their first six plus "...": an
		// eight-character tag shows as six characters followed by "...", while a six-character tag
		// stays unchanged.
		String tag = data.getTag();
		if(tag.length() > 6){
			tag = tag.substring(0, 6);
			tag += "...";
		}
		tvTransactionType.setText(tag);
	}
	
	
	/**这里是跳转到对应股票的股市行情
	 * @param stockno
	 */
	private void goStockMarketActivity(String stockno){
		// The stock code travels under the extra key "key_stock_no", and the page starts from the
		// adapter's context.
		Intent intent = new Intent(getContext(),StockDetailWebActivity.class);
		intent.putExtra("key_stock_no", stockno);
		getContext().startActivity(intent);
	}

	/**
	 * 设置资金流向消息摘要，replace方式单独设置字体颜色
	 * @param tvSummary
	 * @param split
	 */
	private void setFundFlowSummary(TextView tvSummary,String[] split){
		// Fields 0 and 1 of the tag are the total fund flow and the main-force flow, and both must
		// parse as floats.
		String fundFlow = split[0];
		Float floatFundFlow = Float.valueOf(fundFlow);
		String mainFundFlow = split[1];
		Float floatMainFundFlow = Float.valueOf(mainFundFlow);

		//这里将数据换算成金额
		fundFlow = TextUtil.DtoStringWitnSign(floatFundFlow/100000000);
		mainFundFlow = TextUtil.DtoStringWitnSign(floatMainFundFlow/100000000);

		String summary = getString(R.string.fund_flow_summary);
		/*以参数 text、searchList 和 replacementList 构成一个新序列。文本中所有出现的字符序列将替换为相应的替换文本序列*/
		summary = TextUtils.replace(summary, new String[]{"X","XX"}, new String[]{fundFlow,mainFundFlow}).toString();
		// The first amount is found with indexOf and the second with lastIndexOf, so when both
		// format to the same text each still colors a different place.
		int startFundFlow = summary.indexOf(fundFlow);
		int endFundFlow = startFundFlow + fundFlow.length();
		int startMainFundFlow = summary.lastIndexOf(mainFundFlow);
		int endMainFundFlow = startMainFundFlow + mainFundFlow.length();
		LogUtil.i(TAG, "summary:"+summary);
		LogUtil.i(TAG, "startFundFlow:"+startFundFlow);
		LogUtil.i(TAG, "startMainFundFlow:"+startMainFundFlow);
		SpannableStringBuilder style = new SpannableStringBuilder(summary);
		// A span is added only when the amount was found; strictly positive values are red, and
		// zero or negative values are green.
		if(startFundFlow != -1){
			int i;
			if(floatFundFlow > 0){
				i = getColor(R.color.text_stock_red);
			}else {
				i = getColor(R.color.text_stock_green);
			}
			ForegroundColorSpan span = new ForegroundColorSpan(i);
			style.setSpan(span, startFundFlow, endFundFlow, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		if(startMainFundFlow != -1){
			int i;
			if(floatMainFundFlow > 0){
				i = getColor(R.color.text_stock_red);
			}else {
				i = getColor(R.color.text_stock_green);
			}
			ForegroundColorSpan span = new ForegroundColorSpan(i);
			style.setSpan(span, startMainFundFlow, endMainFundFlow, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		tvSummary.setText(style);
	}
}
