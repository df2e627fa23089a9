/*
 * Builds a TitleHelper every time setContentView(int) runs, so getTitleHelper returns null until
 * the first call, and starts or clears the R.anim.circle animation on a view.
 */
package com.support.framework.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.support.R;
import com.support.framework.helper.TitleHelper;

public class TitleActivity extends BaseActivity {

	private TitleHelper titleHelper;

	public TitleHelper getTitleHelper() {
		return titleHelper;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initTitle();
	}

	private void initTitle() {
		titleHelper = new TitleHelper(this);
	}

	@SuppressLint("NewApi")
	public void startCircleAnim(View view) {
		// Both animation methods return without doing anything once the activity is destroyed.
		if (isDestroyed()) {
			return;
		}
		if (view != null) {
			// An existing animation is cleared first, so calling this again restarts the rotation.
			if (view.getAnimation() != null) {
				cancelCircleAnim(view);
			}
			view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.circle));
		}
	}

	@SuppressLint("NewApi")
	public void cancelCircleAnim(View view) {
		if (isDestroyed()) {
			return;
		}
		if (view != null && view.getAnimation() != null) {
			view.clearAnimation();
		}
	}

}
