/*
 * Holds the same more-data flag as HasMoreAdapter through the HasMore interface. It does not
 * override onInitView, so this class shows no loading view itself; subclasses read isHasMore and
 * decide.
 */
package com.galrirex.hgd.framework.base;

import android.content.Context;

import com.support.framework.base.BaseAdapter;
import com.galrirex.hgd.comm.inter.HasMore;

import java.util.List;

public abstract class HasMoreAdapter2<T> extends BaseAdapter<T> implements HasMore {

	private boolean mHasMore;
	
	/**
	 * 构造方法
	 * @param context
	 * @param hasMore true,显示最后一条loadbottom
	 */
	public HasMoreAdapter2(Context context, boolean hasMore) {
		super(context);
		this.mHasMore = hasMore;
	}

	/**
	 * 构造方法
	 * @param context
	 * @param list
	 * @param hasMore true,显示最后一条loadbottom
	 */
	public HasMoreAdapter2(Context context, List<T> list, boolean hasMore) {
		super(context, list);
		this.mHasMore = hasMore;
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
