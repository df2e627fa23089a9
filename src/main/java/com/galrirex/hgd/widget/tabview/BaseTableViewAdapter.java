/*
 * Feeds one list of holding records to two Android BaseAdapters, a left and a right column, which
 * build their rows by calling back into the subclass's getLeftView and getRightView. Both inner
 * adapters are given the very same List object, so rows stay index-aligned between the columns and
 * a refresh through either adapter changes what both of them see. The item layout ids are plain
 * fields set from outside, by FundTableView.setTableViewAdapter, before a subclass inflates any
 * row.
 */
package com.galrirex.hgd.widget.tabview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrirex.hgd.comm.bean.data.HolddataBean;

import java.util.List;

public abstract class BaseTableViewAdapter {
    /**
     * Public so FundTableView can attach them to its two ListViews; both wrap the list passed to
     * the constructor itself, not a copy of it.
     */
    public LeftListAdapter mLeftAdapter;
    public RightListAdapter mRightAdapter;
    /**
     * Layout resources a subclass inflates for new rows; they stay 0 until the setters below run.
     */
    public int mLeftListViewItemLayout, mRightListViewItemLayout;

    public BaseTableViewAdapter(List<HolddataBean> data) {
        mLeftAdapter = new LeftListAdapter(data);
        mRightAdapter = new RightListAdapter(data);
    }

    /**
     * Left goes first, but because both adapters share one list the left call already installs the
     * new rows; the right call repeats the same clear and addAll and then notifies its own
     * ListView.
     */
    public void refresh(List<HolddataBean> data, boolean isRefresh){
        mLeftAdapter.refresh(data, isRefresh);
        mRightAdapter.refresh(data, isRefresh);
    }

    public void setLeftListViewItemLayout(int leftListViewItemLayout) {
        this.mLeftListViewItemLayout = leftListViewItemLayout;
    }

    public void setRightListViewItemLayout(int rightListViewItemLayout) {
        this.mRightListViewItemLayout = rightListViewItemLayout;
    }

    public abstract View getLeftView(int position, View view,
                                     ViewGroup viewGroup);

    public abstract View getRightView(int position, View view,
                                      ViewGroup viewGroup);

    public class RightListAdapter extends BaseAdapter {
        private List<HolddataBean> mRightData;
        public RightListAdapter(List<HolddataBean> rightdata) {
            mRightData = rightdata;
        }
        @Override
        public int getCount() {
            return mRightData.size();
        }

        @Override
        public HolddataBean getItem(int position) {
            return mRightData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id names a slot rather than a record and points at
            // different data after a refresh.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row creation is handed to the subclass, which receives the recycled view and the
            // ListView as parent.
            return getRightView(position, convertView, parent);
        }

        /**
         * A non-empty list replaces the current rows. An empty or null list leaves the current
         * rows in place and only notifies observers.
         */
        public void refresh(List<HolddataBean> data, boolean isRefresh) {             if(data!=null&&data.size()>0){
                // Clearing mutates the list the caller passed to the constructor, which is also
                // the other adapter's list.
                mRightData.clear();
                mRightData.addAll(data);
            }
            this.notifyDataSetChanged();         }

        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        };


    }

    public class LeftListAdapter extends BaseAdapter {
        private List<HolddataBean> mLeftData;


        public LeftListAdapter(List<HolddataBean> leftdata) {
            mLeftData = leftdata;
        }

        @Override
        public int getCount() {
            return mLeftData.size();
        }

        @Override
        public HolddataBean getItem(int position) {
            return mLeftData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getLeftView(position, convertView, parent);
        }

        /**
         * Same replace rule as RightListAdapter.refresh: a non-empty list replaces the rows, an
         * empty or null one keeps them.
         */
        public void refresh(List<HolddataBean> data, boolean isRefresh) {             if(data!=null&&data.size()>0){
                mLeftData.clear();
                mLeftData.addAll(data);
            }
            this.notifyDataSetChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        };

    }

}
