/*
 * Runs a two-page trade registration screen, with buy on page 0 and sell on page 1, each a
 * TradeFragmentNew inside a ViewPager under two tab labels and a sliding cursor image. initUIView
 * reads the launch intent first, then measures the cursor, builds both fragments and wires the
 * pager, because each step needs values the one before it sets. When the intent has type 1, only
 * the page matching its tradetype gets the news id and stock details, and a tradetype of 1 or 2
 * also opens on that page. A non-cancelable confirm dialog, opened through showConfigureDialog,
 * closes the activity when its button is pressed.
 */
package com.galrirex.hgd.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.FragmentPagerAdapter;
import com.galrirex.hgd.dialog.CallPhoneDialog;
import com.galrirex.hgd.fragment.TradeFragmentNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 登记
 */
public class SignTradeActivityNew extends BaseFragmentActivity implements
		 ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private List<Fragment> fragmants;
	private ImageView cursor;
	/**
	 * Left inset in pixels that centres the cursor inside one half-screen tab; it is set by
	 * initImage.
	 */
	private int offset = 0;
	private int bmpw;
	/**
	 * Page where the cursor currently rests, used as the start point of the next slide animation.
	 */
	private int currIndex = 0;
	private TextView txt1, txt2;
	private FragmentPagerAdapter adapter;
	/**
	 * Distance in pixels the cursor moves for each tab, which equals one tab width: offset*2 +
	 * bmpw.
	 */
	private int one;
	private CallPhoneDialog dialog;
	private int newsId;
	private String stockNo;
	private String stockName;
	private int tradeType;
	/**
	 * Holds the intent's "type" extra; only a value of 1 makes the other intent extras get read
	 * and passed to a fragment.
	 */
	private int isHasNewsId;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void setContentId() {
		setContentView(R.layout.activity_sign_trade_layout_new);
	}

	@Override
	protected void initTitleBar() {
		((ImageView) findViewById(R.id.home))
				.setImageResource(R.drawable.icon_return);
		((TextView) findViewById(R.id.title))
				.setText(R.string.trade_register);
		findViewById(R.id.addhold).setVisibility(View.GONE);
		findViewById(R.id.home).setOnClickListener(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initUIView() {
		// This must run before addTabFragment, because the fragment bundles depend on isHasNewsId
		// and tradeType.
		getIntentData();
		dialog = new CallPhoneDialog(SignTradeActivityNew.this,
				R.style.call_dailog, "confirmDialog", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						finish();
					}
				}, "确定");
		// The back key cannot dismiss the dialog, so the button, which also finishes the activity,
		// is the only way out.
		dialog.setCancelable(false);
		viewPager = (ViewPager) findViewById(R.id.tab_pager);
		txt1 = (TextView) findViewById(R.id.buy);
		txt2 = (TextView) findViewById(R.id.sell);
		cursor = (ImageView) findViewById(R.id.text_main_cursor);
		txt1.setOnClickListener(this);
		txt2.setOnClickListener(this);
		initImage();
		addTabFragment();
		adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
				fragmants);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currIndex);
		viewPager.setOnPageChangeListener(this);
		txt1.setTextColor(getResources().getColor(R.color.zt_Stock_red));
		// This needs offset and bmpw, so it must come after initImage. For example, a 1080 px
		// screen and a 100 px cursor give offset 220 and one 540.
		one = offset * 2 + bmpw;
		// Any other tradeType, including the default 0, leaves the buy page selected. The pager
		// listener is already set, so opening the sell page here also runs onPageSelected.
		if(tradeType==1||tradeType==2){
			setTextTab(tradeType-1);
		}
	}
	
	private void getIntentData(){
		Intent intent=getIntent();
		// Any value other than 1 leaves newsId, stockNo, stockName and tradeType at 0 or null.
		isHasNewsId=intent.getIntExtra("type", 0);
		if(isHasNewsId==1){
			newsId=intent.getIntExtra("id", 0);
			stockNo=intent.getStringExtra("stockno");
			stockName=intent.getStringExtra("stockname");
			tradeType=intent.getIntExtra("tradetype", 0);
		}
	}

	private void initImage() {
		bmpw = cursor.getDrawable().getIntrinsicWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the cursor in half the screen width, for example (1080/2 - 100)/2 = 220.
		offset = (screenW / 2 - bmpw) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void addTabFragment() {
		fragmants = new ArrayList<Fragment>();
		TradeFragmentNew fragment1 = new TradeFragmentNew();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("type", 1);
		// Only the page whose type equals tradeType receives the id and stock extras; the other
		// page gets its type alone.
		if(isHasNewsId==1){
			if(1==tradeType){
				bundle1.putInt("id", newsId);
				bundle1.putString("stockno", stockNo);
				bundle1.putString("stockname", stockName);
				bundle1.putInt("isHasNewsId", isHasNewsId);
			}
		}
		fragment1.setArguments(bundle1);
		fragmants.add(fragment1);
		TradeFragmentNew fragment2 = new TradeFragmentNew();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 2);
		if(isHasNewsId==1){
			if(2==tradeType){
				bundle2.putInt("id", newsId);
				bundle2.putString("stockno", stockNo);
				bundle2.putString("stockname", stockName);
				bundle2.putInt("isHasNewsId", isHasNewsId);
			}
		}
		fragment2.setArguments(bundle2);
		fragmants.add(fragment2);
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
			// Hides the soft keyboard through txt1's window token before leaving, so it does not
			// stay open after going back.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		    imm.hideSoftInputFromWindow(txt1.getWindowToken(), 0);
			super.onBackPressed();
			break;
		case R.id.buy:
			setTextTab(0);
			break;
		case R.id.sell:
			setTextTab(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Resets both labels to black, then turns the chosen one red; an index other than 0 or 1
	 * leaves both black. This is called from onPageSelected with the page that is already current.
	 */
	private void setTextTab(int nItem) {
		viewPager.setCurrentItem(nItem);
		txt1.setTextColor(getResources().getColor(R.color.zt_black));
		txt2.setTextColor(getResources().getColor(R.color.zt_black));
		switch (nItem) {
		case 0:
			txt1.setTextColor(getResources().getColor(R.color.zt_Stock_red));
			break;
		case 1:
			txt2.setTextColor(getResources().getColor(R.color.zt_Stock_red));
			break;
		}
	}

	public void showConfigureDialog() {
		dialog.show();
	}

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
		// Slides the cursor from the old tab's x position to the new one's. currIndex is read
		// before it is updated, so the start point is the previous page.
		Animation animation = new TranslateAnimation(one * currIndex, one * arg0,
				0, 0);
		currIndex = arg0;
		// The translate animation does not move the view itself, so fill-after keeps the cursor
		// drawn at its end position.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
		setTextTab(arg0);
	}

	@Override
	protected void setFrameMargin() {
		LinearLayout mView = (LinearLayout) findViewById(R.id.signtrade_container);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mView
				.getLayoutParams();
		// statusBarHeight comes from the base class; it pushes the container below the status bar.
		linearParams.topMargin = statusBarHeight;
		mView.setLayoutParams(linearParams);
	}

}
