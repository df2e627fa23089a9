/*
 * Binds stock-report messages to RecyclerView rows, each with a title, summary and time. A
 * month-day date header appears only where an entry's day differs from the row above. A tap on a
 * row's content area goes to OnItemChildClickListener.onIntent with the bean and its position. The
 * caller owns the list. setHasmore shows a loading footer on the last row the next time that row
 * is bound.
 */
package com.galrirex.hgd.business.stockmessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class StockReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The caller's list, read directly. A null list gives zero rows.
     */
    private List<MessageBean.Data> list ;
    private Context context;
    private OnItemChildClickListener listener;
    /**
     * When true, the last row shows the loading footer. It defaults to false.
     */
    private boolean hasmore;

    public StockReportAdapter(Context context, List<MessageBean.Data> list, OnItemChildClickListener listener) {
           this.list = list;
           this.context = context;
           this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
          // onCreateViewHolder only creates MyViewHolder, so this cast holds.
          MyViewHolder viewHolder = (MyViewHolder)holder;
          MessageBean.Data bean = list.get(position);
          // A fresh listener on every bind keeps the bean and position it reports in step with the
          // row's current item.
          MyOnClickListener myListener = new MyOnClickListener(bean,position);
          viewHolder.title.setText(bean.getTitle());
          viewHolder.content.setText(bean.getSummary());
          // The header shows only at a change of day, so same-day entries placed next to each
          // other share the header on their first row. Unlike the message list, today's entries
          // also get the month-day form here.
          if (position>0){
              String date1 = DateUtil.convertDate(list.get(position).getCreatedtime());
              String date2 = DateUtil.convertDate(list.get(position-1).getCreatedtime());
              if (date1.equals(date2)){
                  viewHolder.dateLayout.setVisibility(View.GONE);
              }else {
                  viewHolder.dateLayout.setVisibility(View.VISIBLE);
                  viewHolder.date.setText(DateUtil.formatDate3ChineseMD(bean.getCreatedtime()));
              }
          }
          else {
              // Row zero has nothing before it to compare with, so its header is always shown.
              viewHolder.dateLayout.setVisibility(View.VISIBLE);
              viewHolder.date.setText(DateUtil.formatDate3ChineseMD(bean.getCreatedtime()));
          }
          viewHolder.time.setText(DateUtil.convertHHMM(bean.getCreatedtime()));
          // The click target is the content layout, which matches the only id the listener's
          // switch handles.
          viewHolder.contentLayout.setOnClickListener(myListener);
          // Both branches set the footer's visibility, so a recycled row that showed it at the old
          // last position hides it elsewhere.
          if (hasmore && position == list.size()-1) {
             viewHolder.loading.setVisibility(View.VISIBLE);
          } else {
               viewHolder.loading.setVisibility(View.GONE);
          }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_stock_report,parent, false);
        return new MyViewHolder(view);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView date, time, content,title;
        private LinearLayout contentLayout,dateLayout;
        private LinearLayout loading;
        public MyViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            title = (TextView) itemView.findViewById(R.id.title);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.date_layout);
            loading = (LinearLayout) itemView.findViewById(R.id.load_bottom_ll);
        }
    }

    public void setHasmore(boolean hasmore){
        this.hasmore = hasmore;
    }

    private class MyOnClickListener implements View.OnClickListener{
        private MessageBean.Data bean;
        private int position;
        public MyOnClickListener(MessageBean.Data bean,int position) {
            this.bean = bean;
            this.position = position ;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.content_layout:
                      listener.onIntent(bean,position);
                    break;
                default:
                    break;
            }
        }
    }
}
