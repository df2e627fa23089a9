/*
 * Fills a transaction-record row with an icon chosen from the buy/sell code, the record's text and
 * operation time, and a status label. The label's text and colour both come from the
 * TranRecordStatus mapped from isfinish. As in the other HasMoreAdapter subclasses, the base class
 * sets up the row first.
 */
package com.galrirex.hgd.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.TransactionRecordData;
import com.galrirex.hgd.comm.enums.TranRecordStatus;
import com.galrirex.hgd.framework.base.HasMoreAdapter;

import java.util.List;

public class TransactionRecordAdapter extends HasMoreAdapter<TransactionRecordData>{

	public TransactionRecordAdapter(Context context, List<TransactionRecordData> data, boolean hasMore) {
		super(context, data, hasMore);
	}
	
	public TransactionRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_transaction_record;
	}

	@Override
	public void onInitView(View convertView, TransactionRecordData item, int position) {
		super.onInitView(convertView, item, position);
		
		ImageView iv = get(convertView, R.id.tran_record_iv);
		TextView tvContent = get(convertView, R.id.tran_record_tv_content);
		TextView tvState = get(convertView, R.id.tran_record_tv_state);
		TextView tvTime = get(convertView, R.id.tran_record_tv_time);
		
		// Only codes 1 and 2 set an image; any other value leaves the ImageView showing whatever
		// image it already had.
		switch (item.getBors()) {
		case 1:
//			买
			iv.setImageResource(R.drawable.icon_buy);
			break;
		case 2:
//			卖
			iv.setImageResource(R.drawable.icon_sell);
			break;
		}
		
		tvContent.setText(item.getText());
		tvTime.setText(item.getOperatetime());
		
		// The integer isfinish is mapped to a status enum, and that enum's name becomes the label
		// text.
		TranRecordStatus status = TranRecordStatus.getByIndex(item.getIsfinish());
		tvState.setText(status.getName());
		
		// Only WAIT_ARRANGE and FINISHED change the colour; any other status keeps the TextView's
		// current text colour.
		switch (status) {
		case WAIT_ARRANGE:
			tvState.setTextColor(getColor(R.color.text_black));
			break;

		case FINISHED:
			tvState.setTextColor(getColor(R.color.text_gray));
			break;
		}
	}

}
