package com.galrirex.hgd.business.stockpool.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.activity.OnItemChildClickListener;
import com.galrirex.hgd.comm.bean.data.StockPoolBean;

import java.util.LinkedList;

/**
 * Description   : 股票池主题适配器, one cell per theme: name, stars and number of stocks. A tap on a
 * cell is reported through the listener.
 */
public class StockPoolAdapter extends BaseAdapter {
    /**
     * Shared with the caller, which refills it and calls notifyDataSetChanged.
     */
    private LinkedList<StockPoolBean.Data> list;
    private Context context;
    private OnItemChildClickListener listener;

    public StockPoolAdapter(Context context, LinkedList<StockPoolBean.Data> list, int customerType, OnItemChildClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stock_pool, parent, false);
        }
        final StockPoolBean.Data bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getThreadname());
        RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
        ratingBar.setNumStars(bean.getStar());
        ratingBar.setRating(bean.getStar());
        ((TextView) convertView.findViewById(R.id.stock_count)).setText(bean.getStkcount() + "只个股");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIntent(bean, position);
            }
        });
        return convertView;
    }
}
