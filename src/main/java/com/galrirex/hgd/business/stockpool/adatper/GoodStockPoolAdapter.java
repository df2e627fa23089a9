/*
 * A RecyclerView adapter that fills item_good_stock_pool rows from StockPoolBean.Data items. Each
 * row shows the name, stock number, price, day change, created and updated dates and main-line
 * name. The change sign picks red, green or gray for both the change and the price. Taps on the
 * stock area and on the research area go to the OnItemChildClickListener passed in, with the row's
 * bean, plus its position for the research area.
 */
package com.galrirex.hgd.business.stockpool.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.StringUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.activity.OnItemChildClickListener;
import com.galrirex.hgd.comm.bean.data.StockPoolBean;

import java.util.List;

/**
 * 优选股池适配器
 */
public class GoodStockPoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and read at every bind, so changes made by the caller show after the
     * adapter is notified.
     */
    private List<StockPoolBean.Data> list;
    private Context context;
    private int customerType = 0;
    private String search;
    private OnItemChildClickListener listener;

    public GoodStockPoolAdapter(Context context, List<StockPoolBean.Data> list,int customerType,OnItemChildClickListener listener) {
        this.list = list;
        this.context = context;
        this.customerType = customerType;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Each branch sets text, color and visibility, so a reused holder never keeps values from the
     * stock it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        StockPoolBean.Data bean = list.get(position);
        // A new listener is made at each bind, holding the bean and position of this bind.
        MyOnClickListener myListener = new MyOnClickListener(bean,position);
        viewHolder.stockName.setText(bean.getStockname());
        viewHolder.stockNo.setText(bean.getStockno());
        viewHolder.newPrice.setText(StringUtil.get2dotString(bean.getNewprice()));

        // The rate is multiplied by 100 before formatting; 0.0123 gives 1.23 and shows as
        // "+1.23%". A negative rate keeps its own minus sign, so no prefix is added, and exactly 0
        // is shown in gray.
        if (bean.getDaychangerate() > 0) {
            viewHolder.changeRate.setText("+"+ StringUtil.get2dotString(bean.getDaychangerate()*100) + "%");
            viewHolder.changeRate.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_stock_red));
            viewHolder.newPrice.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_stock_red));
        } else if (bean.getDaychangerate() < 0) {
            viewHolder.changeRate.setText(StringUtil.get2dotString(bean.getDaychangerate()*100) + "%");
            viewHolder.changeRate.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_stock_green));
            viewHolder.newPrice.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_stock_green));
        } else {
            viewHolder.changeRate.setText(StringUtil.get2dotString(bean.getDaychangerate()*100) + "%");
            viewHolder.changeRate.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_gray));
            viewHolder.newPrice.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_gray));
        }
        viewHolder.date.setText(DateUtil.convertMMdd(bean.getCreatedtime()));


        // 优选股票 展示更新时间
        viewHolder.tvUpdatedDate.setText(DateUtil.convertMMdd(bean.getUpdatedtime()));


        // The research-report label with its count is shown only when the latest price is above
        // zero, and otherwise removed from layout.
        if (bean.getNewprice() > 0) {
            viewHolder.researchReport.setVisibility(View.VISIBLE);
            viewHolder.researchReport.setText("研报(" + bean.getNum4report() + ")");
        } else {
            viewHolder.researchReport.setVisibility(View.GONE);
        }
        viewHolder.mainLine.setText(bean.getThreadname());
        // The same listener serves both areas and tells them apart by view id in onClick.
        viewHolder.researchLayout.setOnClickListener(myListener);
        viewHolder.stockLayout.setOnClickListener(myListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_good_stock_pool, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up each row's child views once, when the holder is created, so binding does no view
     * searches.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLayout;
        private ImageView holder;
        private TextView stockName;
        private TextView stockNo;
        private TextView mainLine;
        private TextView newPrice;
        private TextView changeRate;
        private TextView date;
        private TextView researchReport;
        private LinearLayout researchLayout;
        private LinearLayout stockLayout;
        private TextView tvUpdatedDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            stockName = (TextView) itemView.findViewById(R.id.stock_name);
            stockNo = (TextView) itemView.findViewById(R.id.stock_no);
            newPrice = (TextView) itemView.findViewById(R.id.new_price);
            changeRate = (TextView) itemView.findViewById(R.id.change_rate);
            date = (TextView) itemView.findViewById(R.id.date);
            researchReport = (TextView) itemView.findViewById(R.id.research_report);
            mainLine = (TextView) itemView.findViewById(R.id.main_line);
            holder = (ImageView) itemView.findViewById(R.id.holder);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            researchLayout = (LinearLayout) itemView.findViewById(R.id.research_layout);
            stockLayout = (LinearLayout) itemView.findViewById(R.id.stock_layout);
            tvUpdatedDate = (TextView) itemView.findViewById(R.id.updated_date);
        }
    }

    /**
     * 方法描述:MyOnClickListener定义选择事件
     */
    private class MyOnClickListener implements View.OnClickListener {
        private StockPoolBean.Data bean;
        private int position;
        public MyOnClickListener(StockPoolBean.Data bean,int position) {
            this.bean = bean;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Stock-area taps pass only the bean, while research-area taps also pass the position
            // captured at bind time.
            switch (v.getId()) {
                case R.id.stock_layout:
                    listener.onChildIntent(bean);
                    break;
                case R.id.research_layout:
                    listener.onIntent(bean,position);
                    break;
            }
        }
    }
}
