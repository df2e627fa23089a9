/*
 * Builds a TitleHelper from the created view in onInitView, so getTitleHelper is null before
 * onViewCreated, and subclasses overriding onInitView must call super.
 */
package com.support.framework.base;

import android.view.View;

import com.support.framework.helper.TitleHelper;

public abstract class TitleFragment extends BaseFragment {

	private TitleHelper titleHelper;

	public TitleHelper getTitleHelper() {
		return titleHelper;
	}

	@Override
	protected void onInitView(View view) {
		initTitleHelper(view);
	}

	private void initTitleHelper(View view) {
		titleHelper = new TitleHelper(view, getActivity());
	}

	@Override
	protected abstract int getContentView();

}
