/*
 * Backs a ListView of message-center rows built from MessageCenterBean.Data, reusing inflated
 * views through a ViewHolder stored as each view's tag. Each row gets a date header when its date
 * differs from the row above, a time, a title and an icon chosen by message type, and a title
 * color that marks read items. Each row shows either a warning line with single-line content or a
 * multi-line summary. Tapping the icon hands the item to OnItemChildClickListener.onChildIntent,
 * and the last row shows a loading footer while setHasmore holds true.
 */
package com.galrirex.hgd.business.stockmessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.activity.OnItemChildClickListener;
import com.galrirex.hgd.comm.bean.data.MessageCenterBean;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

    private Context context;
    private List<MessageCenterBean.Data> list;
    private OnItemChildClickListener listener;
    /**
     * Set by setHasmore and read in getView for the last row only.
     */
    private boolean hasmore;

    public MessageCenterAdapter(Context context, List<MessageCenterBean.Data> list, OnItemChildClickListener listener) {
        this.listener = listener;
        this.list = list;
        this.context = context;
    }

    /**
     * Holds one row's views so a recycled convertView reuses them instead of searching the layout
     * again.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView contentSingle;
        TextView contentMax;
        TextView date;
        TextView time;
        TextView wraning;
        TextView title;
        private LinearLayout dateLayout;
        private LinearLayout loading;
    }

    /**
     * With max2 true only the multi-line content view shows. With false the warning and
     * single-line content show and the multi-line view is hidden. Every call sets all three views,
     * so a recycled row never keeps the previous row's mix.
     */
    private void isVisibility(TextView wraning, TextView contentSingle, TextView contentMax, boolean max2) {
        if (max2) {
            wraning.setVisibility(View.GONE);
            contentSingle.setVisibility(View.GONE);
            contentMax.setVisibility(View.VISIBLE);
        } else {
            wraning.setVisibility(View.VISIBLE);
            contentSingle.setVisibility(View.VISIBLE);
            contentMax.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of reading from a list that was never given.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted above it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new row, so it is inflated, each child is found once and the
        // holder is stored as the tag. Otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_center, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.contentSingle = (TextView) convertView.findViewById(R.id.content_single);
            holder.contentMax = (TextView) convertView.findViewById(R.id.content_max);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.wraning = (TextView) convertView.findViewById(R.id.wraning);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.date_layout);
            holder.loading = (LinearLayout) convertView.findViewById(R.id.load_bottom_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageCenterBean.Data data = list.get(position);


        // Rows after the first compare their converted created date with the previous row's, and
        // equal dates hide the header. Example: if rows 0 and 1 fall on the same day, only row 0
        // shows the header.
        if (position > 0) {
            if (DateUtil.convertDate(list.get(position).getCreatedtime()).equals(DateUtil.convertDate(list.get(position - 1).getCreatedtime())))
                holder.dateLayout.setVisibility(View.GONE);
            else {
                holder.dateLayout.setVisibility(View.VISIBLE);
                // Messages from today get a fixed label instead of the month-day text from
                // formatDate3ChineseMD.
                if (DateUtil.isToday(data.getCreatedtime()))
                    holder.date.setText("今日");
                else
                    holder.date.setText(DateUtil.formatDate3ChineseMD(data.getCreatedtime()));
            }
        } else {
            // The first row always shows the header, since there is no row above it to compare
            // with.
            holder.dateLayout.setVisibility(View.VISIBLE);
            if (DateUtil.isToday(data.getCreatedtime()))
                holder.date.setText("今日");
            else
                holder.date.setText(DateUtil.formatDate3ChineseMD(data.getCreatedtime()));
        }

        // Every row shows its own hour and minute, whether or not the date header is shown.
        holder.time.setText(DateUtil.convertHHMM(data.getCreatedtime()));

        // The type sets the title, the icon and which content views are shown. Other types show
        // their title and summary, and keep the icon the recycled row last had.
        switch (data.getType()) {
            case 1:
                // The title joins the stock name and number with a tab. This is the only case that
                // shows the warning line, which puts a fixed label before the item's tag, above
                // the single-line summary.
                holder.title.setText(data.getStockname() + "\t" + data.getStockno());
                holder.imageView.setImageDrawable(holder.imageView.getResources().getDrawable(R.drawable.ico_message_geguyichang));
                isVisibility(holder.wraning, holder.contentSingle, holder.contentMax, false);
                holder.wraning.setText("预警：" + data.getTag());
                holder.contentSingle.setText(data.getSummary());
                break;
            case 11:
                holder.title.setText(data.getTitle());
                holder.imageView.setImageDrawable(holder.imageView.getResources().getDrawable(R.drawable.ico_message_caopanshou));
                isVisibility(holder.wraning, holder.contentSingle, holder.contentMax, true);
                holder.contentMax.setText(data.getSummary());
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                holder.title.setText(data.getStockname() + "\t" + data.getStockno());
                holder.imageView.setImageDrawable(holder.imageView.getResources().getDrawable(R.drawable.ico_message_geguxiaoxi));
                isVisibility(holder.wraning, holder.contentSingle, holder.contentMax, true);
                holder.contentMax.setText(data.getSummary());
                break;
            case 7:
                holder.title.setText(data.getStockname() + "\t" + data.getStockno());
                holder.imageView.setImageDrawable(holder.imageView.getResources().getDrawable(R.drawable.ico_message_caozuocelve));
                isVisibility(holder.wraning, holder.contentSingle, holder.contentMax, true);
                holder.contentMax.setText(data.getSummary());
                break;
            case 8:
                // Type 8 uses a fixed title string instead of any field of the item.
                holder.title.setText("理念策略");
                holder.imageView.setImageDrawable(holder.imageView.getResources().getDrawable(R.drawable.ico_message_liniancelve));
                isVisibility(holder.wraning, holder.contentSingle, holder.contentMax, true);
                holder.contentMax.setText(data.getSummary());
                break;
            case 9:
            case 10:
                holder.title.setText(data.getTitle());
                holder.imageView.setImageDrawable(holder.imageView.getResources().getDrawable(R.drawable.ico_messageico_xitonggonggao));
                isVisibility(holder.wraning, holder.contentSingle, holder.contentMax, true);
                holder.contentMax.setText(data.getSummary());
                break;
            default:
                holder.title.setText(data.getTitle());
                isVisibility(holder.wraning, holder.contentSingle, holder.contentMax, true);
                holder.contentMax.setText(data.getSummary());
                break;
        }
        // Read items get a gray title and unread ones a black title. Both branches set the color
        // so a recycled row is always updated.
        if (data.isIsread())
            holder.title.setTextColor(holder.title.getResources().getColor(R.color.text_gray));
        else
            holder.title.setTextColor(holder.title.getResources().getColor(R.color.text_black));
        // A fresh listener is set on each bind, so the icon reports the item now shown rather than
        // the one first bound to this view.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildIntent(data);
            }
        });
        // The footer goes only on the last row and only while more pages exist; the else branch
        // hides it on recycled rows.
        if (hasmore && position == list.size() - 1)
            holder.loading.setVisibility(View.VISIBLE);
        else
            holder.loading.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Does not refresh the list; the new value applies the next time getView runs.
     */
    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }
}
