/*
 * Lists stock search results from StockData items, showing each name and stock number. The stock
 * number is drawn with the matched text colored red. setList stores the match text and then hands
 * the list to the base class.
 */
package com.galrirex.hgd.business.stockpool.adatper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.StockData;

import java.util.List;

public class SearchStockAdapter extends BaseAdapter<StockData> {
    /**
     * Text to highlight; when null or empty, stock numbers are shown plain.
     */
    private String mMatchTxt;

    public SearchStockAdapter(Context context) {
        super(context);
    }

    public SearchStockAdapter(Context context, List<StockData> list) {
        super(context, list);
    }

    @Override
    public int getContentView() {
        return R.layout.item_stock_searchs;
    }

    @Override
    public void onInitView(View view, StockData object, int position) {
        TextView stockName = (TextView) get(view, R.id.stock_name);
        TextView stockNo = (TextView) get(view, R.id.stock_no);

        stockName.setText(object.getStockname());

        if (TextUtils.isEmpty(mMatchTxt)) {
            stockNo.setText(object.getStockno());
        } else {
            // Only the first occurrence is colored. For stock number "600519" and match "05",
            // start is 2 and end is 4, so characters 2 and 3 turn red. A number without the match
            // is shown plain.
            int start = object.getStockno().indexOf(mMatchTxt);

            if (start != -1) {
                int end = start + mMatchTxt.length();

                SpannableStringBuilder style = new SpannableStringBuilder(object.getStockno());
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the span would also
                // take the red color.
                style.setSpan(new ForegroundColorSpan(getColor(R.color.text_stock_red)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                stockNo.setText(style);
            } else {
                stockNo.setText(object.getStockno());
            }
        }
    }

    /**
     * The match text is stored before the list is handed to the base class, so rows drawn for the
     * new list use the new match text.
     */
    public void setList(List<StockData> list, String matchTxt) {
        this.mMatchTxt = matchTxt;
        super.setList(list);
    }
}
