/*
 * Shows stock pool groups: the first returned entry fills a header card with title, star rating
 * and stock count, and the rest fill a grid, each opening StockPoolActivity for its thread id. It
 * also searches a local stock list from StockListDaoHelper: getKeyWordRequest filters by code or
 * pinyin and swaps the pool view for a result list, while onSearch looks up a full code. The whole
 * pool is loaded in one request, from the delayed visibility check when no groups are shown, or
 * from getSortRequest. The host must call setKeyBoard before the page becomes visible, because the
 * visibility check and the scroll and click handlers call the listener.
 */
package com.galrirex.hgd.business.stockpool.frag;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.support.common.util.ToastUtil;
import com.support.framework.base.BaseFragment;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.activity.MyOnClickListener;
import com.galrirex.hgd.business.stockmessage.activity.OnItemChildClickListener;
import com.galrirex.hgd.business.stockpool.activity.MyGridView;
import com.galrirex.hgd.business.stockpool.activity.StockPoolActivity;
import com.galrirex.hgd.business.stockpool.adatper.SearchStockAdapter;
import com.galrirex.hgd.business.stockpool.adatper.StockPoolAdapter;
import com.galrirex.hgd.comm.bean.data.StockData;
import com.galrirex.hgd.comm.bean.data.StockPoolBean;
import com.galrirex.hgd.comm.db.StockListDaoHelper;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.model.UserInfoHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/***
 * 股票池
 */
public class StockPoolFragment extends BaseFragment implements OnItemChildClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {
    private MyGridView gridView;

    private TextView title;
    private RatingBar raingBar;
    private TextView stockCount;
    private LinearLayout content;

    /**
     * Grid rows: one bean per returned entry after the first.
     */
    private LinkedList<StockPoolBean.Data> lists;

    private int customerType = 0;
    private String request = "";

    private StockPoolAdapter adapter;

    /**
     * Thread id of the header entry, opened when the header card is clicked; 0 until a response
     * arrives.
     */
    private int threadid;
    private boolean isHint;
    private boolean isShowView;
    private MyOnClickListener myOnClickListener;

    private ListView listView;
    private SearchStockAdapter searhAdapter;

    /**
     * Local stock list searched by getKeyWordRequest; read again on each visibility change.
     */
    private List<StockData> mStockList;

    private ScrollView stockPool;

    private KeyboardListener keyboardListener;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isHint = isVisibleToUser;
        // Removing before posting keeps one pending check, so quick visibility changes lead to a
        // single run 300 ms later.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 300);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    private Handler handler = new Handler();
    /**
     * Runs after any visibility change, visible or hidden, and needs onInitView to have created
     * lists and the adapter.
     */
    Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (lists.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    requestStockPool();
                }
                // Hides the keyboard and reloads the local stock list each time, so search uses
                // the current stored list.
                keyboardListener.hideKeyBoard();
                mStockList = StockListDaoHelper.getInstance().getStockList(getActivity());
            }
        };

    @Override
    protected int getContentView() {
        return R.layout.fragment_stock_pool;
    }

    @Override
    protected void onInitView(View view) {
        customerType = UserInfoHelper.getInstance().getUserLevel();
        content = (LinearLayout) getView().findViewById(R.id.content);
        content.setOnClickListener(this);

        title = (TextView) getView().findViewById(R.id.title);
        raingBar = (RatingBar) getView().findViewById(R.id.ratingBar);
        stockCount = (TextView) getView().findViewById(R.id.stock_count);

        lists = new LinkedList<>();
        mStockList = new ArrayList<>();

        gridView = (MyGridView) getView().findViewById(R.id.grid_View);
        adapter = new StockPoolAdapter(getActivity(), lists, customerType, this);

        listView = (ListView) getView().findViewById(R.id.list_view);

        searhAdapter = new SearchStockAdapter(getActivity());
        listView.setAdapter(searhAdapter);

        stockPool = (ScrollView)getView(). findViewById(R.id.stock_pool);
        // Starts the pool view scrolled to the top.
        stockPool.fullScroll(ScrollView.FOCUS_UP);

        gridView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        isShowView = true;
    }

    private void requestStockPool() {
        List<AParameter> params = new ArrayList<>();
        // No parameters and no paging: the whole pool list comes in one response.
        request = launchRequest(NetUrl.get("401"), params, StockPoolBean.class, false);
    }

    @Override
    public void updateSuccess(String taskId, RespondInterface respond) {
        super.updateSuccess(taskId, respond);
        if (request.equals(taskId)) {
            StockPoolBean resp = (StockPoolBean) respond;
            listData(resp.getData());
        }
    }

    public void listData(List<StockPoolBean.Data> data) {
        // A null or empty response keeps the previous grid rows; only a non-empty one replaces
        // them.
        if (data != null && data.size() > 0) {
            lists.clear();
            for (int i = 0; i < data.size(); i++) {
                StockPoolBean.Data bean = new StockPoolBean.Data();
                // With 5 entries, entry 0 fills the header, entries 1 to 4 are copied with four
                // fields each, and 5 beans are added, so 4 remain in the grid after the removal
                // below.
                if (i > 0) {
                    bean.setThreadname(data.get(i).getThreadname());
                    bean.setStar(data.get(i).getStar());
                    bean.setThreadid(data.get(i).getThreadid());
                    bean.setStkcount(data.get(i).getStkcount());
                } else {
                    title.setText(data.get(i).getThreadname());
                    // The star value sets both the star count and the rating, so every star is
                    // filled; a value of 3 gives three full stars.
                    raingBar.setNumStars(data.get(i).getStar());
                    raingBar.setRating(data.get(i).getStar());
                    raingBar.setVisibility(View.VISIBLE);
                    threadid = data.get(i).getThreadid();
                    stockCount.setText(data.get(i).getStkcount() + "只个股");
                }
                lists.add(bean);
            }
            // the first entry is shown in the header, not in the grid
            lists.remove(0);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads the whole pool through requestStockPool.
     */
    public void getSortRequest(int sort) {
        requestStockPool();
    }

    public void getKeyWordRequest(CharSequence s) {
        // Typing does nothing until the local stock list has entries.
        if (mStockList != null && mStockList.size() > 0) {
            if (!TextUtils.isEmpty(s)) {
                List<StockData> matchList = new ArrayList<>();
                //股票代码、名称
                for (StockData stockData : mStockList) {
                    // The code match is a case-sensitive substring check on the raw input; the
                    // pinyin match lowercases both sides with Locale.CHINA, so "Ab" matches a
                    // pinyin containing "ab".
                    if (stockData.getStockno().contains(s)
                            || stockData.getPinyin().toLowerCase(Locale.CHINA).contains(s.toString().toLowerCase(Locale.CHINA))) {
                        matchList.add(stockData);
                    }
                }

                // With no matches, the current view and any earlier results stay as they are.
                if (matchList.size() != 0) {
                    listView.setVisibility(View.VISIBLE);
                    stockPool.setVisibility(View.GONE);
                    searhAdapter.setList(matchList, s.toString());
                }
            } else {
                // Clearing the text brings back the pool view.
                listView.setVisibility(View.GONE);
                stockPool.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onSearch(String stockno) {
        if (TextUtils.isEmpty(stockno)) {
            ToastUtil.showToast("搜索的股票不能为空");
        } else {

            // Input shorter than six characters is rejected before the lookup; only a code found
            // by findStockByNo opens the pool screen.
            if (stockno.length() < 6) {
                ToastUtil.showToast("您输入的股票名称有误");
            } else {
                StockData data = StockListDaoHelper.getInstance().findStockByNo(getActivity(), stockno);
                if (data == null) {
                    ToastUtil.showToast("股票池没有您搜索的个股");
                } else {
                    Intent intent = new Intent(getContext(), StockPoolActivity.class);
                    intent.putExtra("stockno", stockno);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Must be set before the visibility check runs or the results are scrolled or clicked, as
     * those call it.
     */
    public void setKeyBoard(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    @Override
    public void onChildIntent(Object object) {
        StockPoolBean.Data bean = (StockPoolBean.Data) object;
        Intent intent = new Intent(getActivity(), StockPoolActivity.class);
        intent.putExtra("threadid", bean.getThreadid());
        startActivity(intent);
    }


    @Override
    public void onIntent(Object object, int position) {
        StockPoolBean.Data bean = (StockPoolBean.Data) object;
        Intent intent = new Intent(getActivity(), StockPoolActivity.class);
        intent.putExtra("threadid", bean.getThreadid());
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the keyboard only while the search results are on screen.
        if(listView.isShown()){
            keyboardListener.hideKeyBoard();
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A chosen search result opens the pool screen by stock number, then the host is asked to
        // clear the input through onClear.
        StockData stockData = searhAdapter.getItem(position);
        Intent intent = new Intent(getContext(), StockPoolActivity.class);
        intent.putExtra("stockno", stockData.getStockno());
        startActivity(intent);
        keyboardListener.onClear();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content:
                Intent intent = new Intent(getActivity(), StockPoolActivity.class);
                // Uses the header entry's thread id from the last response.
                intent.putExtra("threadid", threadid);
                startActivity(intent);
                break;
        }

    }


    /**
     * Callbacks to the host that owns the search input: hideKeyBoard on visibility changes and
     * result scrolling, onClear after a result is picked.
     */
    public interface KeyboardListener {
        void hideKeyBoard();

        void onClear();
    }
}
