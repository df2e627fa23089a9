/*
 * Runs a four-tab stock information screen with notice, news, abnormal and report fragments in a
 * ViewPager. Tapping a tab label calls setTextTab, which changes the page, and swiping reaches
 * onPageSelected, which slides the cursor and also calls setTextTab, so both paths keep the label
 * colours in step. The selected page is saved in the instance state under TAG and restored from
 * it.
 */
package com.galrirex.hgd.ui;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.FragmentPagerAdapter;
import com.galrirex.hgd.fragment.AbnormalFragment;
import com.galrirex.hgd.fragment.NewsFragment;
import com.galrirex.hgd.fragment.NoticeFragment;
import com.galrirex.hgd.fragment.ReportFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票信息
 */
public class StockInformationActivity extends BaseFragmentActivity implements
		 ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	/**
	 * List order sets the page indices 0 to 3, which match txt1 to txt4 and the cases in
	 * setTextTab.
	 */
	private List<Fragment> fragmants;
	private ImageView cursor;
	private int offset = 0;
	private int bmpw;
	/**
	 * Page where the cursor rests, used as the start point of the next slide animation.
	 */
	private int currIndex = 0;
	private TextView txt1, txt2, txt3, txt4;
	private FragmentPagerAdapter adapter;
	/**
	 * Width of one quarter-screen tab, offset*2 + bmpw. For example, a 1080 px screen and a 60 px
	 * cursor give offset 105 and one 270.
	 */
	private int one;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void setContentId() {
		setContentView(R.layout.activity_stock_information_layout);
	}

	@Override
	protected void initTitleBar() {
		((ImageView) findViewById(R.id.home))
				.setImageResource(R.drawable.icon_return);
		((TextView) findViewById(R.id.title))
				.setText(R.string.stock_information);
		findViewById(R.id.addhold).setVisibility(View.GONE);
		findViewById(R.id.home).setOnClickListener(this);
	}

	@Override
	protected void initUIView() {
		viewPager = (ViewPager) findViewById(R.id.tab_pager);
		txt1 = (TextView) findViewById(R.id.text_main_messages);
		txt2 = (TextView) findViewById(R.id.text_main_supportstorehouse);
		txt3 = (TextView) findViewById(R.id.text_main_asy);
		txt4 = (TextView) findViewById(R.id.text_main_direct_seeding);
		cursor = (ImageView) findViewById(R.id.text_main_cursor);
		txt1.setOnClickListener(this);
		txt2.setOnClickListener(this);
		txt3.setOnClickListener(this);
		txt4.setOnClickListener(this);
		initImage();
		addTabFragment();
		adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
				fragmants);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currIndex);
		viewPager.setOnPageChangeListener(this);
		// A limit of 4 covers the 3 pages beside the current one, so all four fragments stay
		// created while tabs are switched.
		viewPager.setOffscreenPageLimit(4);
		// Only tab 0 is highlighted at start, to match the page selected by currIndex 0.
		txt1.setTextColor(getResources().getColor(R.color.zt_white));
		one = offset * 2 + bmpw;

	}

	private void addTabFragment() {
		fragmants = new ArrayList<Fragment>();
		NoticeFragment fragment1 = new NoticeFragment();
		Bundle bundle1 = new Bundle();
		// The key is spelled "boby", and the fragments must read it under that spelling.
		bundle1.putString("boby",
				getResources().getString(R.string.notice));
		bundle1.putInt("type", 1);
		fragment1.setArguments(bundle1);
		fragmants.add(fragment1);
		NewsFragment fragment2 = new NewsFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("boby",
				getResources().getString(R.string.news));
		// The type values do not follow page order: they are 1, 0, 3 and 2 for pages 0 to 3.
		bundle2.putInt("type", 0);
		fragment2.setArguments(bundle2);
		fragmants.add(fragment2);
		AbnormalFragment fragment3 = new AbnormalFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putString("boby",
				getResources().getString(R.string.research_report));
		bundle3.putInt("type", 3);
		fragment3.setArguments(bundle3);
		fragmants.add(fragment3);
		ReportFragment fragment4 = new ReportFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putString("boby",
				getResources().getString(R.string.research_report));
		bundle4.putInt("type", 2);
		fragment4.setArguments(bundle4);
		fragmants.add(fragment4);
	}

	/**
	 * Greys all four labels, then turns the chosen one white; an index outside 0 to 3 leaves every
	 * label grey.
	 */
	private void setTextTab(int nItem) {
		viewPager.setCurrentItem(nItem);
		txt1.setTextColor(getResources().getColor(R.color.zt_light_gray));
		txt2.setTextColor(getResources().getColor(R.color.zt_light_gray));
		txt3.setTextColor(getResources().getColor(R.color.zt_light_gray));
		txt4.setTextColor(getResources().getColor(R.color.zt_light_gray));
		switch (nItem) {
		case 0:
			txt1.setTextColor(getResources().getColor(R.color.zt_white));
			break;
		case 1:
			txt2.setTextColor(getResources().getColor(R.color.zt_white));
			break;
		case 2:
			txt3.setTextColor(getResources().getColor(R.color.zt_white));
			break;
		case 3:
			txt4.setTextColor(getResources().getColor(R.color.zt_white));
			break;
		}
	}

	private void initImage() {
		bmpw = cursor.getDrawable().getIntrinsicWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the cursor within a quarter of the screen width, for example (1080/4 - 60)/2 =
		// 105.
		offset = (screenW / 4 - bmpw) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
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
			super.onBackPressed();
			break;
		case R.id.text_main_messages:
			setTextTab(0);
			break;
		case R.id.text_main_supportstorehouse:
			setTextTab(1);
			break;
		case R.id.text_main_asy:
			setTextTab(2);
			break;
		case R.id.text_main_direct_seeding:
			setTextTab(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reopens the page saved by onSaveInstanceState; if the key is missing, the current page
		// is left as it is.
		if (savedInstanceState.containsKey(TAG)) {
			int page = savedInstanceState.getInt(TAG);
			viewPager.setCurrentItem(page);
		}
	}

	protected void onSaveInstanceState(Bundle outState) {// 一些数据的保存
		super.onSaveInstanceState(outState);
		// Stores the visible page index under TAG so that onRestoreInstanceState can select it
		// again.
		outState.putInt(TAG, viewPager.getCurrentItem());
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Slides the cursor from tab currIndex to tab arg0, moving one pixels per tab. currIndex
		// is updated only after the animation is built.
		Animation animation = new TranslateAnimation(one * currIndex, one * arg0,
				0, 0);
		currIndex = arg0;
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
		setTextTab(arg0);
	}


	@Override
	protected void setFrameMargin() {
		LinearLayout mView = (LinearLayout) findViewById(R.id.information_container);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mView
				.getLayoutParams();
		// statusBarHeight comes from the base class; it keeps the container below the status bar.
		linearParams.topMargin = statusBarHeight;
		mView.setLayoutParams(linearParams);
	}

}
