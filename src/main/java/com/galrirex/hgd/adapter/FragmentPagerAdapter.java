/*
 * Supplies a ViewPager with pages from a caller-held list of fragments, treating a null list as
 * zero pages.
 */
package com.galrirex.hgd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	private static final String TAG = FragmentPagerAdapter.class.getName();
	
	private List<Fragment> fragmants;
	
	public FragmentPagerAdapter(FragmentManager fm,List<Fragment> fragmants) {
		super(fm);
		this.fragmants = fragmants;
	}

	@Override
	public Fragment getItem(int arg0) {
		// arg0 is the page index and indexes the list directly.
		return fragmants != null?fragmants.get(arg0):null;
	}

	@Override
	public int getCount() {
		return fragmants != null?fragmants.size():0;
	}
	
}
