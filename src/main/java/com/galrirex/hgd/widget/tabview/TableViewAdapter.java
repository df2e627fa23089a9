/*
 * Binds holding records to a two-column table: the left column shows each stock's name and code,
 * and the right column shows cost, holdings, current price, a percent text and profit rate, with
 * the text colour chosen from the price and the up ratio. The first left row is measured once, and
 * its height is reused for every right row and for both list containers, so the two columns line
 * up row by row. Rows follow the view-holder pattern, looking up their TextViews only when a view
 * is first inflated.
 */
package com.galrirex.hgd.widget.tabview;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.HolddataBean;
import com.galrirex.hgd.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class TableViewAdapter extends BaseTableViewAdapter {

    private final LayoutInflater inflate;
    private OnItemTableRenderListener leftItemRenderListener;
    private OnItemTableRenderListener rightItemRenderListener;

    // -1表示尚未测量左侧条目高度
    private int leftHeight = -1;
    /**
     * One LayoutParams object, taken from the first new right row and given to every later new
     * right row.
     */
    private ViewGroup.LayoutParams rightLayoutParam;

    public TableViewAdapter(Context paramContext,
                            List<HolddataBean> data) {
        super(data);

        inflate = LayoutInflater.from(paramContext);
    }

    @Override
    public View getLeftView(final int position, View paramView,
                            ViewGroup paramViewGroup) {

        LeftViewHolder localViewHolder;
        if (paramView == null) {
            localViewHolder = new LeftViewHolder();
            paramView = inflate.inflate(mLeftListViewItemLayout,
                    paramViewGroup, false);
            // Only the first new left row is measured; every later row is assumed to have the same
            // height.
            if (leftHeight == -1) {
                measureView(paramView);
                leftHeight = paramView.getMeasuredHeight();
            }

            // Sizes the parent to fit every row, so 48px rows and 5 items give 240px; the value is
            // recomputed only when a new row is inflated.
            int groupHeight = leftHeight * mLeftAdapter.getCount();
            if (paramViewGroup.getLayoutParams().height != groupHeight) {
                paramViewGroup.getLayoutParams().height = leftHeight
                        * mLeftAdapter.getCount();
            }

            localViewHolder.tvStockName = (TextView) paramView
                    .findViewById(R.id.tv_stockname);
            localViewHolder.tvStockCode = (TextView) paramView
                    .findViewById(R.id.tv_stockno);
            paramView.setTag(localViewHolder);
        } else {
            localViewHolder = (LeftViewHolder) paramView.getTag();
        }

        HolddataBean fd = mLeftAdapter
                .getItem(position);
        localViewHolder.tvStockCode.setText(fd.getStockno());
        localViewHolder.tvStockName.setText(fd
                .getStockname());
        return paramView;
    }

    @Override
    public View getRightView(final int position, View paramView,
                             ViewGroup paramViewGroup) {
        HolddataBean fd = mRightAdapter.getItem(position);
        RightViewHolder rightHolder;
        if (paramView == null) {

            paramView = inflate.inflate(mRightListViewItemLayout,
                    paramViewGroup, false);

            rightHolder = new RightViewHolder();


            // Runs once, on the first new right row, and relies on getLeftView having already set
            // leftHeight, because otherwise the -1 placeholder becomes the row height.
            if (rightLayoutParam == null) {
                rightLayoutParam = paramView.getLayoutParams();
                rightLayoutParam.height = leftHeight;

                int groupHeight = leftHeight * mRightAdapter.getCount();
                if (paramViewGroup.getLayoutParams().height != groupHeight) {
                    paramViewGroup.getLayoutParams().height = leftHeight
                            * mRightAdapter.getCount();
                }
            }


            // Every new right row shares the same params instance, so all right rows get the left
            // row height.
            paramView.setLayoutParams(rightLayoutParam);
            rightHolder.tvstkavl = (TextView) paramView
                    .findViewById(R.id.tv_stkavl_item);
            rightHolder.tvcostprice = (TextView) paramView
                    .findViewById(R.id.tv_costprice_item);
            rightHolder.tvmktval = (TextView) paramView
                    .findViewById(R.id.tv_mktval_item);
            rightHolder.tvincome = (TextView) paramView
                    .findViewById(R.id.tv_income_item);
            rightHolder.tvstkqty = (TextView) paramView
                    .findViewById(R.id.tv_stkqty_item);

            paramView.setTag(rightHolder);
        } else {
            rightHolder = (RightViewHolder) paramView.getTag();
        }


        double upratio = fd.getUpratio();
        // A zero current price takes precedence over the up ratio, and tvincome is recoloured in
        // no branch.
        if (fd.getNowprice() == 0) {
            rightHolder.tvstkavl.setTextColor(Color.parseColor("#9E9E9E"));
            rightHolder.tvcostprice.setTextColor(Color.parseColor("#9E9E9E"));
            rightHolder.tvmktval.setTextColor(Color.parseColor("#9E9E9E"));
            rightHolder.tvstkqty.setTextColor(Color.parseColor("#9E9E9E"));
        } else {
            // A ratio of exactly 0 falls into the else branch along with negative ratios.
            if (upratio > 0) {
                rightHolder.tvstkavl.setTextColor(Color.parseColor("#F76666"));
                rightHolder.tvcostprice.setTextColor(Color.parseColor("#F76666"));
                rightHolder.tvmktval.setTextColor(Color.parseColor("#F76666"));
                rightHolder.tvstkqty.setTextColor(Color.parseColor("#F76666"));
            } else {
                rightHolder.tvstkavl.setTextColor(Color.parseColor("#0DC28D"));
                rightHolder.tvcostprice.setTextColor(Color.parseColor("#0DC28D"));
                rightHolder.tvmktval.setTextColor(Color.parseColor("#0DC28D"));
                rightHolder.tvstkqty.setTextColor(Color.parseColor("#0DC28D"));
            }
        }

        // The holder field names do not match what they show: tvstkavl gets the cost, tvcostprice
        // the holdings count and tvmktval the current price.
        rightHolder.tvstkavl.setText(String.format("%.2f", fd.getCost()));
        rightHolder.tvcostprice.setText(fd.getHoldings() + "");
        rightHolder.tvmktval.setText(String.format("%.2f", fd.getNowprice()));
        rightHolder.tvincome.setText(Html.fromHtml(StringUtils.dealPercent(upratio)));

        // Profit rate is stored as a fraction, so 0.1234 is shown as 12.34%.
        rightHolder.tvstkqty.setText(String.format("%.2f", fd.getProfitrate() * 100) + "%");

        return paramView;
    }


    /**
     * Measures a row before layout so that getMeasuredHeight can be used; a row without params is
     * treated as full width with wrap-content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 with no padding leaves the width unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly, while zero, match or wrap values fall back
        // to an unspecified height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);

    }


    /**
     * Holds the row's TextViews and is stored as the view tag, so reused rows skip findViewById.
     */
    static class LeftViewHolder {
        TextView tvStockName;
        TextView tvStockCode;
    }

    static class RightViewHolder {
        TextView tvstkavl;
        TextView tvcostprice;
        TextView tvmktval;
        TextView tvincome;
        TextView tvstkqty;
        TextView tvbuycost;
    }

    public void setOnItemRenderListener(OnItemTableRenderListener itemRenderListener) {
        this.rightItemRenderListener = itemRenderListener;
    }

    public interface OnItemTableRenderListener {

        void onItemRender(View view, Map<String, Object> item, int position);
    }

}
