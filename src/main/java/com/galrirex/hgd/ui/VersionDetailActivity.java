/*
 * Shows the installed app's version name with a "V" prefix on a screen whose only control is a
 * back button.
 */
package com.galrirex.hgd.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;

/**
 * 版本说明界面
 */
public class VersionDetailActivity extends BaseFragmentActivity {
	private TextView tvVersion;

	@Override
	protected void setContentId() {
		setContentView(R.layout.activity_version_detail);
	}

	@Override
	protected void initTitleBar() {
		((ImageView) findViewById(R.id.home))
				.setImageResource(R.drawable.icon_return);
		((TextView) findViewById(R.id.title)).setText("版本说明");
		findViewById(R.id.addhold).setVisibility(View.GONE);
		findViewById(R.id.home).setOnClickListener(this);
	}

	@Override
	protected void initUIView() {
		tvVersion = (TextView) findViewById(R.id.tv_version);
		tvVersion.setText("V" + getVerName());
	}

	/**
	 * Reads versionName of this app's own package. If the lookup throws NameNotFoundException, the
	 * preset "1.1.0" is returned instead.
	 */
	private String getVerName() {
		String verName = "1.1.0";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			verName = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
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
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.home:
			// The title bar's back icon behaves like the system back key.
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
		LinearLayout mView = (LinearLayout) findViewById(R.id.version_container);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mView
				.getLayoutParams();
		// statusBarHeight comes from the base class; it keeps the container below the status bar.
		linearParams.topMargin = statusBarHeight;
		mView.setLayoutParams(linearParams);
	}

}
