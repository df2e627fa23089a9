/*
 * Feeds a RecyclerView with MessageBean.Data news rows, each showing a title, a summary and a date
 * whose format depends on the type passed to the constructor. Tapping a row's content area reports
 * the item and its position to the OnItemChildClickListener through onIntent. While setHasmore has
 * last been given true, the last row also shows a loading footer. The flag is read at bind time,
 * so it affects only rows bound after it is set.
 */
package com.galrirex.hgd.business.stockmessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.activity.OnItemChildClickListener;
import com.galrirex.hgd.comm.bean.data.MessageBean;

import java.util.List;

public class GraveNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MessageBean.Data> list;
    private OnItemChildClickListener listener;
    /**
     * Fixed for the adapter's lifetime. 1 shows a converted date, 2 shows the raw created time,
     * and 3 shows the raw time with an unlimited summary; any other value leaves the date text as
     * the holder had it.
     */
    private int type;
    private boolean hasmore;


    public GraveNewsAdapter(Context context, List<MessageBean.Data> list, OnItemChildClickListener listener, int type) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grave_news, parent, false);
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        MessageBean.Data bean = list.get(position);

        /** 初始化监听器对象 */
        MyOnClickListener myListener = new MyOnClickListener(bean, position);

        viewHolder.title.setText(bean.getTitle());
        viewHolder.content.setText(bean.getSummary());

        /** 适附件展示样式 */
        switch (type) {
            case 1:
                // When the converted created date equals DateUtil.getCurrentDate(), a fixed label
                // replaces it. Otherwise the converted date is shown, or an empty string when
                // conversion yields nothing, so a recycled row never keeps an older date.
                if (DateUtil.convertDate(bean.getCreatedtime()).equals(DateUtil.getCurrentDate())) {
                    viewHolder.date.setText("今天");
                } else {
                    if (!TextUtils.isEmpty(DateUtil.convertDate(bean.getCreatedtime())))
                        viewHolder.date.setText(DateUtil.convertDate(bean.getCreatedtime()));
                    else
                        viewHolder.date.setText("");
                }
                break;
            case 2:
                viewHolder.date.setText(bean.getCreatedtime());
                break;
            case 3:
                viewHolder.date.setText(bean.getCreatedtime());
                // Lifts the line limit so the full summary shows; types 1 and 2 keep the limit set
                // by the layout.
                viewHolder.content.setMaxLines(Integer.MAX_VALUE);
                break;
            default:
                break;
        }


        viewHolder.contentLayout.setOnClickListener(myListener);



        /** 上拉加载更多设置 */
        if (hasmore && position == list.size() - 1)
            viewHolder.loading.setVisibility(View.VISIBLE);
        else
            viewHolder.loading.setVisibility(View.GONE);
    }


    /**
     * Looks up the row's child views once per inflated item so later binds skip findViewById.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView content;
        private TextView date;
        private LinearLayout contentLayout;
        private LinearLayout loading;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            date = (TextView) itemView.findViewById(R.id.date);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            loading = (LinearLayout) itemView.findViewById(R.id.load_bottom_ll);
        }

    }


    /**
     * 内部监听器类，管理各项界面上的点击事件
     */
    private class MyOnClickListener implements View.OnClickListener {
        private MessageBean.Data bean;
        private int position;

        public MyOnClickListener(MessageBean.Data bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only content_layout has this listener attached, so a click from any other id does
            // nothing.
            switch (v.getId()) {

                case R.id.content_layout:
                    listener.onIntent(bean, position);
                    break;

            }
        }
    }


    /**
     * Does not notify the adapter; the new value shows the next time a row is bound.
     */
    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }
}
