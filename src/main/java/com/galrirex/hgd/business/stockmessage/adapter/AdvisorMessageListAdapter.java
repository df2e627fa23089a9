/*
 * Binds chat rows from SessionBean items, showing either a service-side message block or a
 * user-side text, plus an optional send-time header above the row. The header appears on the first
 * row, and on any later row when DateUtil.compareTime2 returns false for its send time and the
 * previous row's, given a five-minute window.
 */
package com.galrirex.hgd.business.stockmessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.SessionBean;

import java.util.List;

public class AdvisorMessageListAdapter extends BaseAdapter<SessionBean> {

    public AdvisorMessageListAdapter(Context context, List<SessionBean> list) {
        super(context, list);
    }

    @Override
    public int getContentView() {
        return R.layout.item_advisor_message_list;
    }

    @Override
    public void onInitView(View view, final SessionBean object, int position) {
        TextView time_tv = get(view, R.id.message_list_item_timeshow_tv);
        LinearLayout service_linear = get(view, R.id.message_list_item_service_linear);
        TextView service_message_tv = get(view, R.id.message_list_item_service_message_tv);
        TextView user_message_tv = get(view, R.id.message_list_item_user_message_tv);

        // Rows without a send time never show the header.
        if (!TextUtils.isEmpty(object.getSendtime())) {
            time_tv.setText(DateUtil.dealTimeMDHm(object.getSendtime()));
            // Hidden first because the view may be recycled from a row that showed the header; the
            // checks below turn it back on where needed.
            time_tv.setVisibility(View.GONE);
            if (position == 0) {
                time_tv.setVisibility(View.VISIBLE);
            } else if (position > 0 && position < getList().size()) {
                String beanTime = object.getSendtime();
                System.out.println(beanTime + "");
                String beforeTime = getList().get(position - 1).getSendtime();
                // The window is 5 * 60 * 1000 = 300000 ms. The header shows only when compareTime2
                // returns false for these two send times.
                if (!DateUtil.compareTime2(beanTime, beforeTime, 5 * 60 * 1000)) {
                    time_tv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            time_tv.setVisibility(View.GONE);
        }
        // Types other than 0 and 1 change no visibility, so such a row keeps whatever the recycled
        // view last showed.
        if (object.getType() == 0) { // 客服
            service_linear.setVisibility(View.VISIBLE);
            service_message_tv.setText(object.getContent());
            user_message_tv.setVisibility(View.GONE);
        } else if (object.getType() == 1) { // 用戶
            service_linear.setVisibility(View.GONE);
            user_message_tv.setText(object.getContent());
            user_message_tv.setVisibility(View.VISIBLE);
        }
    }
}
