/*
 * Feeds a ViewPager from a list of fragments that can be replaced or extended, and each change
 * calls notifyDataSetChanged so the pager refreshes its count.
 */
package com.support.framework.base.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseFragPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mListFrag;

	/**
	 * 配置fragment
	 */
	public BaseFragPagerAdapter(FragmentManager fm) {
		super(fm);
		mListFrag = new ArrayList<Fragment>();
	}

	/**
	 * 配置fragment
	 */
	public BaseFragPagerAdapter(FragmentManager fm, List<Fragment> listFrag) {
		super(fm);
		this.mListFrag = listFrag;
	}
	
	/**
	 * 设置所有的fragment
	 * 
	 */
	public void setListFrag(List<Fragment> listFrag) {
		// Clearing empties the previous list in place, including a list the caller passed to the
		// constructor; with a null argument that emptied list stays as the data.
		if (listFrag != mListFrag) {
			mListFrag.clear();
		}
		if (listFrag != null) {
			mListFrag = listFrag;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 新增单个fragment
	 */
	public void addFrag(Fragment frag){
		mListFrag.add(frag);
		notifyDataSetChanged();
	}
	
	/**
	 * Does nothing, so fragments paged out of range stay attached instead of being detached as
	 * FragmentPagerAdapter does by default.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Fragment getItem(int arg0) {
		return mListFrag.get(arg0);
	}
	
	@Override
	public int getCount() {
		return mListFrag.size();
	}
}
