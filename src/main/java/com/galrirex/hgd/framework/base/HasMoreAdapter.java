/*
 * Base list adapter that shows a loading view at the bottom of the last row while a more-data flag
 * is set. onInitView checks each row's position against the list size and toggles the view with id
 * load_bottom_ll. Callers change the flag through setHasMore as paging goes on.
 */
package com.galrirex.hgd.framework.base;

import android.content.Context;
import android.view.View;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.inter.HasMore;

import java.util.List;

/**
 * 自定义基础适配器
 * 含有loadbottom显示最后一条
 */
public abstract class HasMoreAdapter<T> extends BaseAdapter<T> implements HasMore {

	private boolean mHasMore;


	/**
	 * Leaves the flag false, so no row shows the loading view until setHasMore(true) is called.
	 */
	public HasMoreAdapter(Context context) {
		super(context);
	}
	
	/**
	 * 初始化
	 * @param hasMore true,显示最后一条loadbottom
	 */
	public HasMoreAdapter(Context context, boolean hasMore){
		super(context);
		this.mHasMore = hasMore;
	}

	/**
	 * 构造方法
	 * @param context
	 * @param list
	 * @param hasMore true,显示最后一条loadbottom
	 */
	public HasMoreAdapter(Context context, List<T> list, boolean hasMore) {
		super(context, list);
		this.mHasMore = hasMore;
	}

	@Override
	public void onInitView(View view, T mData, int position) {
		setLoadBottom(view, position);
	}
	/**
	 * 设置最后一条为loadBottom
	 */
	private void setLoadBottom(View view,int position){
		View llLoad = get(view, R.id.load_bottom_ll);
		// With 10 items and the flag on, only position 9 shows the view; the else branch hides it
		// again if a row view is reused at another position.
		if (isHasMore() && position == getList().size() - 1) {
			llLoad.setVisibility(View.VISIBLE);
		} else {
			llLoad.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isHasMore() {
		return mHasMore;
	}

	@Override
	public void setHasMore(boolean hasMore) {
		this.mHasMore = hasMore;
	}

}
