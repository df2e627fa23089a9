/*
 * Shows a fixed risk-note page with a back-arrow title bar, and closes on the arrow or the back
 * event. setFrameMargin sets the content container's top margin to statusBarHeight, so the page
 * starts below the status bar.
 */
package com.galrirex.hgd.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;

public class RiskNoteActivity extends BaseActivity {

	@Override
	protected void setContentId() {
		setContentView(R.layout.activity_risk_layout);
	}

	@Override
	protected void initTitleBar() {
		((ImageView) findViewById(R.id.home)).setImageResource(R.drawable.icon_return);
		((TextView) findViewById(R.id.title)).setText(R.string.risk_note);
		// The addhold view in the shared title bar is hidden here, so only the back arrow and the
		// title show.
		findViewById(R.id.addhold).setVisibility(View.GONE);
		findViewById(R.id.home).setOnClickListener(this);
	}

	@Override
	protected void initUIView() {

	}

	@Override
	protected void onUIPaused() {

	}

	@Override
	protected void onUIResumed() {

	}

	@Override
	protected void onUIDeystoryed() {

	}

	@Override
	protected void onBackEvent() {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home:
			// Goes through the Activity's own back handling rather than calling finish directly.
			super.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	protected void setFrameMargin() {
		LinearLayout mView = (LinearLayout) findViewById(R.id.risk_container);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
		// The layout params are cast to LinearLayout.LayoutParams, so risk_container's parent must
		// be a LinearLayout or this cast throws.
		params.topMargin = statusBarHeight;
		mView.setLayoutParams(params);
	}

}
