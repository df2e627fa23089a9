/*
 * Adapts grouped data to an ExpandableListView. Subclasses supply getGroup, getChild and the
 * counts, choose the group and child layouts, and fill each row in onGroupInit and onChildInit.
 * getGroupView and getChildView inflate a layout only when the list offers no recycled view. They
 * then pass the view and the cast item to the subclass, so those callbacks must set every widget
 * they use on a reused view.
 */
package com.support.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.support.common.util.ViewUtil;

/**
 * 可展开列表适配器基类：子类给出组和子项的布局并填充
 */
public abstract class BaseExpandableListAdapter<G, C> extends android.widget.BaseExpandableListAdapter {
    private Context mContext;

    public BaseExpandableListAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getGroupLayout();

    public abstract int getChildLayout();

    public abstract void onGroupInit(View view, G groupObject, int groupPosition);

    public abstract void onChildInit(View view, C childObject, int groupPosition, int childPosition);

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getGroupLayout(), parent, false);
        }
        // The cast to G is unchecked, so an item of another type shows up as a ClassCastException
        // only when the subclass callback receives it.
        onGroupInit(convertView, (G) getGroup(groupPosition), groupPosition);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getChildLayout(), parent, false);
        }
        onChildInit(convertView, (C) getChild(groupPosition, childPosition), groupPosition, childPosition);
        return convertView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Finds a view inside a row by id through ViewUtil, typed to the view class the caller assigns
     * it to.
     */
    public <E extends View> E get(View view, int id) {
        return ViewUtil.get(view, id);
    }
}
