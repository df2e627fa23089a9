/*
 * Builds a two-column table inside a RelativeLayout: each side has a header row and a ListView,
 * plus a pair of views linked so that one covers the other during horizontal scrolling. Calls must
 * come in order: init inflates the layout and finds every child, the header setters swap in header
 * views and record row layouts, setTableViewAdapter passes those row layouts to the adapter and
 * attaches its two inner adapters, and resizeLayoutHeight resizes the left list after new data.
 * All other methods dereference fields that only init assigns.
 */
package com.galrirex.hgd.widget.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class FundTableView extends RelativeLayout {

    // 左侧的header布局
    private LinearLayout mLeftHeader;
    // 右侧的header布局
    private LinearLayout mRightHeader;
    // 左侧部分的ListView
    private ListView mLeftPartListView;
    // 右侧部分的ListView
    private ListView mRightPartListView;

    /**
     * Row layout resources handed to the adapter; init fills them with the list ids passed to it,
     * and the header setters replace them.
     */
    private int mLeftListViewLayout, mRightListViewLayout;
    // 被覆盖的View，与mCoverView成对出现
    private HorizontalScrollCoveredView mCoveredView;
    // 覆盖的View
    private HorizontalScrollCoverView mCoverView;

    public FundTableView(Context context) {
        super(context);
    }

    public FundTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int curLayout, int leftHeaderLayout,
                     int leftListViewLayout, int rightHeaderLayout,
                     int rightListViewLayout, int coveredView, int coverView) { 
        // With this as root and attaching, inflate returns this, so table and this search the same
        // tree.
        View table = LayoutInflater.from(this.getContext()).inflate(curLayout,
                this);
        mLeftHeader = (LinearLayout) table.findViewById(leftHeaderLayout);
        mRightHeader = (LinearLayout) table.findViewById(rightHeaderLayout);
        // The casts require both list ids to name HorizentalScrollListView views inside curLayout.
        mLeftPartListView = (HorizentalScrollListView) this
                .findViewById(leftListViewLayout);
        mRightPartListView = (HorizentalScrollListView) this
                .findViewById(rightListViewLayout);
        mCoveredView = (HorizontalScrollCoveredView) this.findViewById(coveredView);
        mCoverView = (HorizontalScrollCoverView) this.findViewById(coverView);
        // Links the covered view to its cover; both ids must be found in curLayout for this call
        // to succeed.
        mCoveredView.setConver(mCoverView);
        this.mLeftListViewLayout = leftListViewLayout;
        this.mRightListViewLayout = rightListViewLayout;
    }

    /**
     * 设置右侧布局的实际宽度
     *
     * @param width
     */
    public void setRightPartActualWidth(int width) {
        // Only the right header is resized; the right ListView and its rows keep their own widths.
        ViewGroup.LayoutParams rightHeaderLayoutParams = mRightHeader
                .getLayoutParams();
        rightHeaderLayoutParams.width = width;
        mRightHeader.setLayoutParams(rightHeaderLayoutParams);
    }

    /**
     * 设置左侧header和item的layout
     *
     * @param leftheaderlayout
     * @param leftlistlayout
     */
    public void setLeftHeaderAndList(int leftheaderlayout,
                                     int leftlistlayout) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(this
                .getContext());
        // Inflating against mLeftHeader without attaching gives the header LinearLayout params,
        // and removeAllViews then leaves exactly one header child.
        View leftheaderView = localLayoutInflater.inflate(leftheaderlayout,
                mLeftHeader, false);
        mLeftHeader.removeAllViews();
        mLeftHeader.addView(leftheaderView);
        mLeftListViewLayout = leftlistlayout;
    }

    /**
     * 设置右侧header和item的layout
     *
     * @param rightheaderlayout
     * @param rightlistlayout
     */
    public void setRightHeaderAndList(int rightheaderlayout,
                                      int rightlistlayout) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(this
                .getContext());
        View localView = localLayoutInflater.inflate(rightheaderlayout,
                mRightHeader, false);
        mRightHeader.removeAllViews();
        mRightHeader.addView(localView);
        mRightListViewLayout = rightlistlayout;
    }

    /**
     * 设置适配器
     *
     * @param paramTableAdapter
     */
    public void setTableViewAdapter(BaseTableViewAdapter paramTableAdapter) {
        // The layout fields are read at this moment, so header setters called afterwards do not
        // change the adapter's row layouts.
        paramTableAdapter.setLeftListViewItemLayout(mLeftListViewLayout);
        paramTableAdapter.setRightListViewItemLayout(mRightListViewLayout);
        mLeftPartListView.setAdapter(paramTableAdapter.mLeftAdapter);
        // Only the left list is sized here; TableViewAdapter sets the right list's height itself
        // while creating its first row.
        setListViewHeight(mLeftPartListView);
        mRightPartListView.setAdapter(paramTableAdapter.mRightAdapter);
    }

    private void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null forces a fresh view for each row, so every row is inflated and bound
            // once just to be measured.
            View listItem = listAdapter.getView(i, null, listView);
            // Zero specs mean UNSPECIFIED, which lets each row report its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        lp.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(lp);
    }

    /**
     * 刷新布局，在调用setTableViewAdapter刷新数据之后，之所以要再此调用，是为了要
     * 调整列表高度
     */
    public void resizeLayoutHeight() {        setListViewHeight(mLeftPartListView);      
    }

    /**
     * set item click listener
     *
     * @param itemClickListener
     */
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        mLeftPartListView.setOnItemClickListener(itemClickListener);
        mRightPartListView.setOnItemClickListener(itemClickListener);
    }

}
