/*
 * Shows one stock-pool entry. On create it reads stockno and threadid from the launching intent
 * and requests the detail from the endpoint keyed "402". On success it fills a star rating, an
 * optional description, the title bar and a non-scrolling list of stocks. If the request reports
 * no data, the content is hidden behind an empty-state view, and the title falls back to the stock
 * name found in the local stock database. Row taps open either the stock web detail page or the
 * holdings screen, depending on which listener callback the adapter invokes.
 */
package com.galrirex.hgd.business.stockpool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.activity.WLsharesActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.business.stockmessage.activity.OnItemChildClickListener;
import com.galrirex.hgd.business.stockpool.adatper.StockPoolDetailAdapter;
import com.galrirex.hgd.comm.bean.data.StockBean;
import com.galrirex.hgd.comm.bean.data.StockData;
import com.galrirex.hgd.comm.bean.data.StockPoolDataBean;
import com.galrirex.hgd.comm.bean.data.StoolPoolDetailBean;
import com.galrirex.hgd.comm.db.StockListDaoHelper;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票池
 */
public class StockPoolActivity extends TitleActivity implements OnItemChildClickListener{

    /**
     * Defaults to 0 when the intent carries no threadid extra.
     */
    private int threadid ;
    private String stockno= "" ;
    private ScrollView scrollView ;
    private TextView noStock ;
    private RatingBar ratingBar ;
    private TextView title ;
    private TextView content ;
    private NoScrollListView recyclerView;
    private StockPoolDetailAdapter adapter;
    /**
     * Passed to the adapter at construction and never changed here.
     */
    private int customerType = 0 ;
    private StockPoolDataBean stoolPoolData ;
    /**
     * Task id returned by launchRequest, used to tell this screen's response apart from others.
     */
    private String request ;
    /**
     * Shared with the adapter, so rows appended here show after a notify call.
     */
    private List<StockBean> list ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockpool);
        getTitleHelper().hideRight();
        initView();
    }

    private void initView() {
        // getStringExtra returns null when the extra is absent, replacing the empty-string
        // default.
        stockno = getIntent().getStringExtra("stockno");
        threadid = getIntent().getIntExtra("threadid",0);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        noStock = (TextView) findViewById(R.id.no_stock);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        recyclerView = (NoScrollListView) findViewById(R.id.list_view);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        // The list must exist before the adapter is built, because both work on the same instance.
        list = new ArrayList<>();
        adapter = new StockPoolDetailAdapter(this,list,customerType,this);
        recyclerView.setAdapter(adapter);
        recyclerView.setDividerHeight(0);
        requestStock();
    }


    private void requestStock(){
        List<AParameter> params = new ArrayList<>();
        params.add(new AParameter("threadid",threadid));
        params.add(new AParameter("stockno",stockno));
        request = launchRequest(NetUrl.get("402"),params, StoolPoolDetailBean.class, false);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond)
    {
        super.updateSuccess(taskId, respond);
        // Responses to any other task are left to the superclass handling above.
        if (request.equals(taskId))
        {
            StoolPoolDetailBean resp = (StoolPoolDetailBean) respond;
            stoolPoolData = resp.getData();
            setData();
        }
    }

    private void setData(){
        ratingBar.setRating(stoolPoolData.getStar());
        // The description view is shown only for non-empty text; null or empty content hides it.
        if (!TextUtils.isEmpty(stoolPoolData.getContent())){
            content.setText(stoolPoolData.getContent());
            content.setVisibility(View.VISIBLE);
        }
        else {
            content.setVisibility(View.GONE);
        }
            // The thread name is used as both the in-page title and the title bar text.
            title.setText(stoolPoolData.getThreadname());
            getTitleHelper().setTitle(stoolPoolData.getThreadname());
            listData(stoolPoolData.getStocks());
    }

    /**
     * Copies only the listed fields into new StockBean objects and appends them. Nothing is
     * cleared first, so a second call adds to the rows already shown. A null or empty list changes
     * nothing and does not scroll.
     */
    public void listData(List<StockBean> data) {
        if (data!=null&&data.size()>0){
            for (int i=0;i<data.size();i++){
                StockBean bean = new StockBean();
                bean.setStockname(data.get(i).getStockname());
                bean.setStockno(data.get(i).getStockno());
                bean.setNewprice(data.get(i).getNewprice());
                bean.setNum4report(data.get(i).getNum4report());
                bean.setDaychangerate(data.get(i).getDaychangerate());
                bean.setCreatedtime(data.get(i).getCreatedtime());
                bean.setUpdatedtime(data.get(i).getUpdatedtime());
                list.add(bean);
            }
            adapter.notifyDataSetChanged();
            // Scrolls by the full height of the scroll view's content. ScrollView clamps this to
            // its maximum offset, which moves the view to the bottom once the list has grown.
            scrollView.smoothScrollBy(0, scrollView.getChildAt(0).getHeight());
        }
    }

    @Override
    public void handleNoData(String taskId, String statusMsg) {
        super.handleNoData(taskId, statusMsg);
        // Hides the whole detail area and shows the empty-state text instead.
        scrollView.setVisibility(View.GONE);
        noStock.setVisibility(View.VISIBLE);
        // The local lookup runs only when a stock number was passed; otherwise the title is left
        // as it was.
        if(!TextUtils.isEmpty(stockno)){
            StockData data = StockListDaoHelper.getInstance().findStockByNo(StockPoolActivity.this,stockno);
            getTitleHelper().setTitle(data.getStockname());
        }
    }

    @Override
    public void onChildIntent(Object object) {
        // Opens the stock web detail page, passing the code under key_stock_no.
        StockBean bean = (StockBean)object;
        Intent intent = new Intent(this,StockDetailWebActivity.class);
        intent.putExtra("key_stock_no",bean.getStockno());
        startActivity(intent);
    }

    @Override
    public void onIntent(Object object, int position) {
        StockBean bean = (StockBean)object;
        Intent intent = new Intent(this, WLsharesActivity.class);
        intent.putExtra("stockno", bean.getStockno());
        startActivity(intent);
    }
}
