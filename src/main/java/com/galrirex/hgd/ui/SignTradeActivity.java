/*
 * Two-tab trade screen. A ViewPager holds two TradeFragment pages, given type 1 and type 2, under
 * buy and sell labels, with a cursor image that slides under the selected tab. Tab clicks call
 * setTextTab, which moves the pager; the pager's onPageSelected then animates the cursor and
 * recolors the labels, so swipes and clicks end in the same state. initImage must run before
 * pageStep is computed, because offset and cursorWidth both come from it.
 */
package com.galrirex.hgd.ui;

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
import com.galrirex.hgd.dialog.CallPhoneDialog;
import com.galrirex.hgd.fragment.TradeFragment;

import java.util.ArrayList;
import java.util.List;

public class SignTradeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private FragmentPagerAdapter adapter;
    private TextView buyText, sellText;
    private ImageView cursor;// 动画图片
    /**
     * Left margin that centers the cursor within the first half of the screen.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * Page the cursor sits under; onPageSelected uses it as the animation's start point.
     */
    private int currIndex = 0;// 当前页卡编号
    private int cursorWidth;
    /**
     * Distance between the cursor's positions on the two tabs, offset*2 + cursorWidth, which
     * equals half the screen width up to integer rounding.
     */
    private int pageStep; 
    private CallPhoneDialog dialog;
    
    @Override
    protected void setContentId() {
        this.setContentView(R.layout.activity_sign_trade_layout);
    }

    @Override
    protected void initTitleBar() {
        ((ImageView) this.findViewById(R.id.home)).setImageResource(R.drawable.icon_return);
        ((TextView) this.findViewById(R.id.title)).setText(R.string.trade_register);
        this.findViewById(R.id.addhold).setVisibility(View.GONE);
        this.findViewById(R.id.home).setOnClickListener(this);
    }

    @Override
    protected void initUIView() {
		// The dialog's confirm button closes both the dialog and this screen.
		dialog = new CallPhoneDialog(this, R.style.call_dailog,  "confirmDialog", new View.OnClickListener() { 

			@Override
			public void onClick(View v)  { 
				dialog.dismiss(); 
				finish();
			}
		}, "确定");
        viewPager = (ViewPager) findViewById(R.id.tab_pager);
        buyText = (TextView) findViewById(R.id.buy);
        sellText = (TextView) findViewById(R.id.sell);
        cursor = (ImageView) findViewById(R.id.text_main_cursor);

        buyText.setOnClickListener(this);
        sellText.setOnClickListener(this);

        initImage();
        addTabFragment();
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The page listener is set only after this call, so the first page fires no
        // onPageSelected, and the buy label is colored by hand below.
        viewPager.setCurrentItem(currIndex);
        viewPager.setOnPageChangeListener(this);
        buyText.setTextColor(getResources().getColor(R.color.zt_white));
        
        // Example: on a 1080 px screen with a 100 px cursor, offset = (540 - 100) / 2 = 220 and
        // pageStep = 220*2 + 100 = 540.
        pageStep = offset * 2 + cursorWidth;
    }

    private void addTabFragment() {
        fragments = new ArrayList<Fragment>();
        TradeFragment fragment1 = new TradeFragment();
        Bundle b1 = new Bundle();
        // The type 1 fragment sits at index 0 under the buy label and the type 2 fragment at index
        // 1 under the sell label, matching the cases in setTextTab.
        b1.putInt("type", 1);
        fragment1.setArguments(b1);
        fragments.add(fragment1);
        TradeFragment fragment2 = new TradeFragment();
        Bundle b2 = new Bundle();
        b2.putInt("type", 2);
        fragment2.setArguments(b2);
        fragments.add(fragment2);
    }

    private void setTextTab(int page) {
        // When the page changes, this call triggers onPageSelected, which calls this method again;
        // the repeat only recolors the labels.
        viewPager.setCurrentItem(page);
        buyText.setTextColor(getResources().getColor(R.color.zt_light_gray));
        sellText.setTextColor(getResources().getColor(R.color.zt_light_gray));
        switch (page) {
        case 0:
            buyText.setTextColor(getResources().getColor(R.color.zt_white));
            break;
        case 1:
            sellText.setTextColor(getResources().getColor(R.color.zt_white));
            break;

        default:
            break;
        }
    }

    /**
     * 初始化动画图片
     */
    private void initImage() {
        cursorWidth = cursor.getDrawable().getIntrinsicWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Half the space left in a half screen after the cursor's width, so the cursor is centered
        // under the first tab.
        offset = (screenW / 2 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        // The matrix only places the cursor at the first tab; later moves are made by animations.
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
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
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.home:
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
    	// Start and end come from the old and new page before currIndex is updated. From page 0 to
    	// 1 with pageStep 540, the cursor moves from x 0 to 540, relative to the matrix position.
    	Animation animation = new TranslateAnimation(currIndex * pageStep, pageStep * position, 0, 0);
        currIndex = position;
        animation.setFillAfter(true);// true:图片停在动画结束位置
        animation.setDuration(300);
        cursor.startAnimation(animation);
        setTextTab(position);
    }

    @Override
    protected void setFrameMargin() {
        // Moves the container below the status bar by the inherited statusBarHeight.
        LinearLayout mView = (LinearLayout) findViewById(R.id.signtrade_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
        params.topMargin = statusBarHeight;
        mView.setLayoutParams(params);
    }
    
    /**
     * Shows the dialog built in initUIView, so it must not be called before initUIView has run,
     * while dialog is still null.
     */
    public void showConfigureDialog() {
    	dialog.show();
    }
}
