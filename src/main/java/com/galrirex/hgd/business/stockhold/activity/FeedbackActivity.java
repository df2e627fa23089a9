/*
 * Shows two FeedbackFragment pages in a ViewPager, one under each of the buy and sell tabs, with
 * an orange cursor view that slides under the tabs as the pages scroll. onCreate must build the
 * fragment list and size the cursor in initTitleView before initView hands that list to the
 * adapter. Tab clicks, page swipes and the intent's "type" extra all go through setChangeView,
 * which resets both tab colours, moves the pager and highlights one tab. Only when the "id" extra
 * is above zero are the stock fields read from the intent into the public fields.
 */
package com.galrirex.hgd.business.stockhold.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.framework.base.TitleActivity;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockhold.frag.FeedbackFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易反馈
 */
public class FeedbackActivity extends TitleActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	private TextView buy;
	private TextView sell;
	private TextView cursorView;
	private ViewPager viewPager;
	private MyPagerFragmentAdapter adapter;
	private List<Fragment> fragments;
	private int currentIndex = 0;
	private int cursorWidth = 0;
	public int id = 0;
	public String stockno = "";
	public String stockname = "";
	private int opstgytype;
	public int type;
	public int port805;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initTitleView();
		initView();
	}

	private void initTitleView() {
		getTitleHelper().setTitle("交易反馈");
		getTitleHelper().hideRight();
		// Read before the fragments are built because each fragment's arguments carry it; a
		// missing extra gives 0.
		id = getIntent().getIntExtra("id", 0);

		fragments = new ArrayList<Fragment>();
		// Page index i is passed as "port304", so page 0 matches the buy tab and page 1 the sell
		// tab.
		for (int i = 0; i < 2; i++) {
			FeedbackFragment feedbackFragment = new FeedbackFragment();
			Bundle args = new Bundle();
			args.putInt("port304", i);
			args.putInt("id", id);
			feedbackFragment.setArguments(args);
			fragments.add(feedbackFragment);
		}

		initCursor();
	}

	private void initCursor() {
		Display currDisplay = getWindow().getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		currDisplay.getMetrics(dm);
		// Half the screen width less 50 px, so 1080 px gives 490; the +50 in onPageScrolled
		// re-adds that offset as a left margin.
		cursorWidth = dm.widthPixels / 2 - 50;
		cursorView = (TextView) this.findViewById(R.id.cursor);
		cursorView.setBackgroundColor(getResources()
				.getColor(R.color.bg_orange));
		ViewGroup.LayoutParams cursor_Params = cursorView.getLayoutParams();
		// The params object is changed in place before the first layout pass, so no
		// setLayoutParams call is made here.
		cursor_Params.width = cursorWidth;
	}

	private void initView() {
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);
		adapter = new MyPagerFragmentAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		// A limit equal to the page count keeps both fragments alive while the user switches tabs.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setOnPageChangeListener(this);
		buy = (TextView) this.findViewById(R.id.buy);
		sell = (TextView) this.findViewById(R.id.sell);
		buy.setOnClickListener(this);
		sell.setOnClickListener(this);
		
		if(id>0){
			// Values 1 and 2 map through type-1 to pages 0 and 1; a missing extra selects the buy
			// page.
			type = getIntent().getIntExtra("type", 1);//买入/卖出
			port805 = getIntent().getIntExtra("tradetype", 1);
			stockno = getIntent().getStringExtra("stockno");
			stockname = getIntent().getStringExtra("stockname");
			setChangeView(type-1);
			opstgytype = getIntent().getIntExtra("opstgytype", 1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

		// The cast needs the cursor's parent to be a LinearLayout.
		LinearLayout.LayoutParams cvLayoutParams = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
		int i = cursorWidth * position;
		// This simplifies to cursorWidth*(position+offset)+50; with width 490, position 0 and
		// offset 0.5 the margin is 295, and it reaches 540 once page 1 settles.
		cvLayoutParams.leftMargin = (int) ((positionOffset * cursorWidth) * (position + 1) + ((1.0 - positionOffset) * i))+50;
		cursorView.setLayoutParams(cvLayoutParams);
		
	}

	@Override
	public void onPageSelected(int position) {
		
		// Swipes take this path too, so setChangeView gets a position the pager is already on.
		setChangeView(position);
		
	}
	
	private void setDefaultColor() {
		buy.setTextColor(getResources().getColor(R.color.text_black));
		sell.setTextColor(getResources().getColor(R.color.text_black));
		 
	}

	private void setChangeView(int position){
		setDefaultColor();
		viewPager.setCurrentItem(position);
		// Other positions, such as type 3 giving 2, leave both tabs black.
		switch (position) {
		case 0:
			buy.setTextColor(getResources().getColor(R.color.text_orange));
			break;
		case 1:
			sell.setTextColor(getResources().getColor(R.color.text_orange));
			break;
		} 
	}
	
	public class MyPagerFragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> list;

		public MyPagerFragmentAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns null when no list was given; getCount then reports 0.
			return list != null ? list.get(position) : null;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy:
			setChangeView(0);
			break;
		case R.id.sell:
			setChangeView(1);
			break;
		default:
			break;
		} 
	}


}
