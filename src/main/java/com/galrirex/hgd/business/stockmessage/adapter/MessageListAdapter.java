/*
 * Binds a list of message-centre entries to RecyclerView rows. Rows are grouped under a date
 * header that appears only on the first row of each calendar day. A tap on a row goes to an
 * OnItemChildClickListener as onIntent(bean, position). The caller owns the list and passes it in
 * the constructor, and the adapter reads it in place, so after changing it the caller must call a
 * notify method. The title, type line and content of each row are chosen by the entry's numeric
 * type.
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
import com.galrirex.hgd.comm.bean.data.MessageCenterBean;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The caller's list itself, not a copy. It may be null, and then getItemCount reports zero
     * rows.
     */
    private List<MessageCenterBean.Data> list ;
    private Context context;
    private OnItemChildClickListener listener;
    /**
     * When true, the row bound at the last position shows the loading footer. It defaults to false
     * and changes only through setHasmore.
     */
    private boolean hasmore;

    public MessageListAdapter(Context context, List<MessageCenterBean.Data> list, OnItemChildClickListener listener) {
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
          // The cast holds because onCreateViewHolder only ever creates MyViewHolder instances.
          MyViewHolder viewHolder = (MyViewHolder)holder;
          MessageCenterBean.Data bean = list.get(position);
          // A new listener is built on every bind so that the bean and position it holds match
          // this bind, replacing whatever a recycled row carried from its previous item.
          MyOnClickListener myListener = new MyOnClickListener(bean,position);
          // The header shows only when this entry's day differs from the previous entry's. For
          // example, entries at 09:00 and 15:00 on one day show the header only above the first.
          // This groups days correctly only if entries of the same day sit next to each other in
          // the list.
          if (position>0){
              String date1 = DateUtil.convertDate(list.get(position).getCreatedtime());
              String date2 = DateUtil.convertDate(list.get(position-1).getCreatedtime());
              if (date1.equals(date2)){
                  viewHolder.dateLayout.setVisibility(View.GONE);
              }else {
                  viewHolder.dateLayout.setVisibility(View.VISIBLE);
                  // Entries from the current day get a fixed label in place of the month-day form.
                  if (DateUtil.isToday(bean.getCreatedtime())){
                      viewHolder.date.setText("今日");
                  }else {
                      viewHolder.date.setText(DateUtil.formatDate3ChineseMD(bean.getCreatedtime()));
                  }
              }
          }
          else {
              // The first row always shows a header because there is no earlier entry to compare
              // it with.
              viewHolder.dateLayout.setVisibility(View.VISIBLE);
              if (DateUtil.isToday(bean.getCreatedtime())){
                  viewHolder.date.setText("今日");
              }else {
                  viewHolder.date.setText(DateUtil.formatDate3ChineseMD(bean.getCreatedtime()));
              }
          }
        viewHolder.time.setText(DateUtil.convertHHMM(bean.getCreatedtime()));
        // The entry's title is the default; most type cases below overwrite it, and only the
        // default branch keeps it unchanged.
        viewHolder.title.setText(bean.getTitle());
        // Read entries are drawn in gray and unread ones in black. Both branches set the color, so
        // a recycled row never keeps the previous item's color.
        if (bean.isIsread()){
            viewHolder.title.setTextColor(viewHolder.title.getResources().getColor(R.color.text_gray));
        }else {
            viewHolder.title.setTextColor(viewHolder.title.getResources().getColor(R.color.text_black));
        }
        // Types 1 to 7 replace the title with the stock name and stock code separated by a tab.
        // Type 8 uses a fixed title, and the remaining types keep the entry's title. Only type 1
        // shows the type line, as a fixed prefix plus the entry's tag. Every branch sets the type
        // line's visibility, so a recycled row never keeps a tag shown for an earlier type 1 item.
        switch (bean.getType()){

            case 1: //预警
                viewHolder.type.setVisibility(View.VISIBLE);
                viewHolder.type.setText("预警："+bean.getTag());
                viewHolder.title.setText(bean.getStockname()+"\t"+bean.getStockno());
                viewHolder.content.setText(bean.getSummary());
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                viewHolder.type.setVisibility(View.GONE);
                viewHolder.title.setText(bean.getStockname()+"\t"+bean.getStockno());
                viewHolder.content.setText(bean.getSummary());
                break;
            case 7:
                viewHolder.title.setText(bean.getStockname()+"\t"+bean.getStockno());
                viewHolder.type.setVisibility(View.GONE);
                viewHolder.content.setText(bean.getSummary());
                break;
            case 8://理念策略
                viewHolder.title.setText("理念策略");
                viewHolder.type.setVisibility(View.GONE);
                viewHolder.content.setText(bean.getSummary());
                break;
            case 9:
            case 10:
                viewHolder.title.setText(bean.getTitle());
                viewHolder.type.setVisibility(View.GONE);
                viewHolder.content.setText(bean.getSummary());
                break;
            case 11:
                viewHolder.title.setText(bean.getTitle());
                viewHolder.type.setVisibility(View.GONE);
                viewHolder.content.setText(bean.getSummary());
                break;

            default:
                viewHolder.type.setVisibility(View.GONE);
                viewHolder.content.setText(bean.getSummary());
                break;
        }
        viewHolder.messageLayout.setOnClickListener(myListener);
        // Only the last row can show the footer. After setHasmore changes, that row must be bound
        // again for the footer to appear or disappear.
        if (hasmore && position == list.size()-1) {
            viewHolder.loading.setVisibility(View.VISIBLE);
        } else {
            viewHolder.loading.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with its parent but not attached (false), because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_list,parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up each child view once per created row, so binding does not repeat findViewById.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout messageLayout,dateLayout;
        private TextView date, time, content,title,type;
        private LinearLayout loading;
        public MyViewHolder(View itemView) {
            super(itemView);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.message_layout);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.date_layout);
            date = (TextView) itemView.findViewById(R.id.date);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            title = (TextView) itemView.findViewById(R.id.title);
            type = (TextView) itemView.findViewById(R.id.type);
            loading = (LinearLayout) itemView.findViewById(R.id.load_bottom_ll);
        }
    }

    public void setHasmore(boolean hasmore){
        this.hasmore = hasmore;
    }

    /**
     * Holds the bean and the position as they were at bind time. The position it reports is the
     * one used when the row was last bound.
     */
    private class MyOnClickListener implements View.OnClickListener{
        private MessageCenterBean.Data bean;
        private int position;
        public MyOnClickListener(MessageCenterBean.Data bean,int position) {
            this.bean = bean;
            this.position = position ;
        }

        @Override
        public void onClick(View v) {
            // Only message_layout gets this listener, so that case is the only one that forwards
            // to onIntent.
            switch (v.getId()){
                case R.id.message_layout:
                    listener.onIntent(bean,position);
                    break;
                default:
                    break;
            }
        }
    }
}
