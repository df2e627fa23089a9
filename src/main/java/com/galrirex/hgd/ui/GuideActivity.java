/*
 * Shows three full-screen guide images in a ViewPager and leaves once the user swipes left on the
 * last image. onStart builds one ImageView per entry of imageIds and hands them to MyPaperAdapter,
 * which adds and removes those same view objects as pages. onTouch watches touches on the pager
 * and, on the last page, opens LoginActivity for a visitor or MainFragmentActivity otherwise, then
 * finishes.
 */
package com.galrirex.hgd.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.R;
import com.galrirex.hgd.biz.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements View.OnTouchListener {
	private static final String TAG = GuideActivity.class.getName();
	
	ViewPager pager;
	private List<View> listView;

	int[] imageIds =  {R.drawable.guide1,R.drawable.guide2,R.drawable.guide3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature is requested before setContentView, which Android requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_guide_layout);
		listView = new ArrayList<View>();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Views are rebuilt on every start, so the list is cleared first to keep exactly three
		// pages.
		listView.clear();
		ImageView tempImageView = new ImageView(this);
		tempImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		tempImageView.setBackgroundResource(imageIds[0]);
		listView.add(tempImageView);
		
		tempImageView = new ImageView(this);
		tempImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		tempImageView.setBackgroundResource(imageIds[1]);
		listView.add(tempImageView);

		tempImageView = new ImageView(this);
		tempImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		tempImageView.setBackgroundResource(imageIds[2]);
		listView.add(tempImageView);
		
		pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new MyPaperAdapter());
		pager.setOnPageChangeListener(new MyPaperListener());
		pager.setOnTouchListener(this);
	}

	private class MyPaperAdapter extends PagerAdapter {

		public MyPaperAdapter() {
		}

		@Override
		public int getCount() {
			return listView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, since instantiateItem returns the view it adds.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(listView.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = listView.get(position);
			container.addView(view);
			return view;
		}
	}

	private class MyPaperListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
		    lastPosition = index;
		}
	}
	
	float lastDownX;
	int lastPosition;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// imageIds.length - 1 is the index of the last page, so with three images only page 2
		// reacts.
		if (pager.getCurrentItem() == imageIds.length - 1) {
			int action = event.getAction();
			float x = event.getX();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					lastDownX = x;
					break;
				case MotionEvent.ACTION_UP:
					// A negative difference means the finger moved left. Example: down at x 600
					// and up at x 520 gives -80, which leaves the guide; up at 580 gives -20 and
					// nothing happens.
					if (x - lastDownX < -50) {
						Intent intent;
						UserInfoHelper helper = new UserInfoHelper(GuideActivity.this);
						if (helper.isVisitor()) {
						    intent = new Intent(this, LoginActivity.class);
						} else {
						    intent = new Intent(this, MainFragmentActivity.class);
						}
						startActivity(intent);
						finish();
					}
				default:
					break;

			}
		}
		// Returning false lets the pager still handle the touch, so paging keeps working.
		return false;
	}
}
