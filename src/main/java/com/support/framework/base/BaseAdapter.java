/*
 * Generic list adapter holding a list and a context. A subclass names its row layout in
 * getContentView and fills a row in onInitView. getView inflates a row only when no recycled view
 * is given and calls onInitView for every row, new or reused. The list-changing methods edit the
 * held list and then call notifyDataSetChanged.
 */
package com.support.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.support.common.util.ImageUtil;
import com.support.common.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出行布局并填充一行
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private Context mContext;
    private List<T> mList;

    public BaseAdapter(Context context) {
        // Starts with an empty ArrayList so addAll and addHead work before setList.
        this(context, new ArrayList<T>());
    }

    public BaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        // The given list is kept as the same object, so outside changes to it show after
        // notifyDataSetChanged.
        this.mList = list;
    }

    public abstract int getContentView();

    public abstract void onInitView(View view, T data, int position);

    @Override
    public int getCount() {
        // A null list counts as empty, so setList(null) shows nothing, though the edit methods
        // would then throw.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false applies the row's XML layout params
            // without adding the row; the list adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(getContentView(), parent, false);
        }
        // Called for reused rows too, so values left from an earlier item must be overwritten.
        onInitView(convertView, getItem(position), position);
        return convertView;
    }

    public <E extends View> E get(View view, int id) {
        return ViewUtil.get(view, id);
    }

    public Context getContext() {
        return mContext;
    }

    public int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    public String getString(int id) {
        return mContext.getString(id);
    }

    public void loadImage(ImageView imageView, String url) {
        ImageUtil.loadImage(imageView, url);
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addHead(T data) {
        // Inserts at the front, shifting each existing position by one.
        mList.add(0, data);
        notifyDataSetChanged();
    }

    public void addHeadAll(List<T> list) {
        mList.addAll(0, list);
        notifyDataSetChanged();
    }
}
