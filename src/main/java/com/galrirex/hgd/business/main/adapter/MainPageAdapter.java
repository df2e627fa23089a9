/*
 * Pager adapter that hands the fragment manager and fragment list straight to BaseFragPagerAdapter
 * and adds no behaviour of its own.
 */
package com.galrirex.hgd.business.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.support.framework.base.tab.BaseFragPagerAdapter;

import java.util.List;

public class MainPageAdapter extends BaseFragPagerAdapter {

    public MainPageAdapter(FragmentManager fm, List<Fragment> listFrag) {
        super(fm, listFrag);
    }
}
