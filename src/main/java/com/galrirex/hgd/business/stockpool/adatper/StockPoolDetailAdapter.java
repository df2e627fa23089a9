/*
 * A ListView adapter that fills the same item_good_stock_pool row layout from StockBean items. It
 * reuses rows through a view holder kept in each view's tag. Its price, change-rate coloring,
 * dates and research label follow the same rules as the RecyclerView version. Taps on the stock
 * area and on the research area go to the OnItemChildClickListener passed in.
 */
package com.galrirex.hgd.business.stockpool.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.util.DateUtil;
import com.support.common.util.StringUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.activity.OnItemChildClickListener;
import com.galrirex.hgd.comm.bean.data.StockBean;

import java.util.List;

/**
 * Description   : 股票池详细信息适配器
 */
public class StockPoolDetailAdapter extends BaseAdapter {
    private List<StockBean> list;
    private Context context;
    private int customerType = 0;
    private OnItemChildClickListener listener;
    /**
     * customerType is kept for getView, where it chooses between two mainLayout branches.
     */
    public StockPoolDetailAdapter(Context context, List<StockBean> list,int customerType,OnItemChildClickListener listener) {
        this.list = list;
        this.context = context;
        this.customerType = customerType;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list!=null? list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // No null check here; getCount returns 0 for a null list, so this is only called when the
        // list exists.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids follow the list order rather than any value in the
        // stock.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        // A new row and holder are made only when there is no recycled view; otherwise the holder
        // comes back out of the tag.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_good_stock_pool,parent,false);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        StockBean bean = list.get(position);
        MyOnClickListener myListener = new MyOnClickListener(bean,position);
        viewHolder.stockName.setText(bean.getStockname());
        viewHolder.stockNo.setText(bean.getStockno());
        viewHolder.newPrice.setText(StringUtil.get2dotString(bean.getNewprice()));

        // Because views are reused, text and both colors are set in every branch. A rate of -0.005
        // becomes -0.5 before formatting and is shown in green.
        if(bean.getDaychangerate() > 0){
            viewHolder.changeRate.setText("+"+ StringUtil.get2dotString(bean.getDaychangerate()*100) + "%");
            viewHolder.changeRate.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_stock_red));
            viewHolder.newPrice.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_stock_red));
        }else if(bean.getDaychangerate() < 0){
            viewHolder.changeRate.setText(StringUtil.get2dotString(bean.getDaychangerate()*100) + "%");
            viewHolder.changeRate.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_stock_green));
            viewHolder.newPrice.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_stock_green));
        }else{
            viewHolder.changeRate.setText(StringUtil.get2dotString(bean.getDaychangerate()*100) + "%");
            viewHolder.changeRate.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_gray));
            viewHolder.newPrice.setTextColor(viewHolder.changeRate.getResources().getColor(R.color.text_gray));
        }
        viewHolder.date.setText(DateUtil.convertMMdd(bean.getCreatedtime()));


        // 展示更新时间
        viewHolder.tvUpdatedDate.setText(DateUtil.convertMMdd(bean.getUpdatedtime()));


        // The research label is visible only for a price above zero, and is set back to GONE
        // otherwise so a reused row does not keep it.
        if(bean.getNewprice() > 0){
            viewHolder.researchReport.setVisibility(View.VISIBLE);
            viewHolder.researchReport.setText("研报("+bean.getNum4report()+")");
        }else{
            viewHolder.researchReport.setVisibility(View.GONE);
        }
        // Both branches set mainLayout to GONE, so it stays hidden for every customerType.
        if(customerType == 5 || customerType == 6){
            viewHolder.mainLayout.setVisibility(View.GONE);
        }else{
            viewHolder.mainLayout.setVisibility(View.GONE);
        }

        // Both areas share one listener built for this position, and it tells them apart by view
        // id.
        viewHolder.researchLayout.setOnClickListener(myListener);
        viewHolder.stockLayout.setOnClickListener(myListener);
        return convertView;
    }

    /**
     * Child views are looked up once per inflated row and reached later through the row's tag.
     */
    private class MyViewHolder {
        private LinearLayout up;
        private LinearLayout mainLayout;

        private TextView stockName;
        private TextView stockNo;
        private TextView newPrice;
        private TextView changeRate;
        private TextView date;
        private TextView researchReport;
        private LinearLayout researchLayout;
        private LinearLayout stockLayout;
        private TextView tvUpdatedDate;



        public MyViewHolder(View itemView) {
            stockName = (TextView) itemView.findViewById(R.id.stock_name);
            stockNo = (TextView) itemView.findViewById(R.id.stock_no);
            newPrice = (TextView) itemView.findViewById(R.id.new_price);
            changeRate = (TextView) itemView.findViewById(R.id.change_rate);
            date = (TextView) itemView.findViewById(R.id.date);
            researchReport = (TextView) itemView.findViewById(R.id.research_report);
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
        private StockBean bean;
        private int position;
        public MyOnClickListener(StockBean bean,int position) {
            this.bean = bean;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Stock-area taps pass only the bean, while research-area taps also pass the position
            // from when the row was last filled.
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
