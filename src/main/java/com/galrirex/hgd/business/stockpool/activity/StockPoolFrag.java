/*
 * Hosts a two-page ViewPager, with a StockPoolFragment on page 0 and a GoodStockFragment on page
 * 1, plus a search box that uses a custom in-app keyboard. Setup is deferred until the page first
 * becomes visible: reqInVisibleOnce runs initTitle, which builds the fragment list and sizes the
 * tab cursor, and then initView, which wires the pager, tabs and search box to that list. Search
 * text changes, the search icon and the keyboard's confirm key all go to the fragment on the
 * current page. A cursor view slides under the tabs as pages scroll. Any scroll clears the search
 * text and hides the keyboard, and the search bar is shown only on page 0.
 */
package com.galrirex.hgd.business.stockpool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.KayboardView.MyKeyboardUtli;
import com.support.framework.base.TitleFragment;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmessage.activity.MessageActivity;
import com.galrirex.hgd.business.stockpool.frag.GoodStockFragment;
import com.galrirex.hgd.business.stockpool.frag.StockPoolFragment;
import com.galrirex.hgd.model.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票池
 */
public class StockPoolFrag extends TitleFragment implements View.OnClickListener, StockPoolFragment.KeyboardListener,
        MyKeyboardUtli.onClickSureListener, ViewPager.OnPageChangeListener{

    /**
     * Shared by reference with MyViewPagerAdapter and indexed by viewPager.getCurrentItem() to
     * reach the page that receives search calls.
     */
    private List<Fragment> fragments;
    private MyViewPagerAdapter adapter;
    private ImageView leftImag;

    private TextView rank;
    private TextView strategic;
    private TextView capitalOperation;
    private ViewPager viewPager;
    private View cursor;
    private LinearLayout copitalLayout;
    /**
     * Number of tabs the screen width is divided by to get the cursor width; with a 1080 px wide
     * screen and 2 tabs, the cursor is 540 px wide.
     */
    private int fragmentSize = 2;
    private int customerType = 0;
    private int currentIdex = 0;
    private int cursorWidth = 0;
    /**
     * Last non-empty search text, or the text read when the search icon was tapped.
     */
    private CharSequence keyword = "";
    private MyKeyboardUtli keyboardUtli;
    private AutoCompleteTextView autoCompleteTextView;
    private ImageView search;
    /**
     * Character count passed to beforeTextChanged for the latest edit, meaning how many characters
     * were about to be replaced.
     */
    private int counts = 0;

    private LinearLayout searchLayout;
    /**
     * Latest visibility reported through setUserVisibleHint and read later by the delayed
     * runnable.
     */
    private boolean isHint;
    private Handler handler = new Handler();
    /**
     * Set true only at the end of initView, so the delayed runnable cannot reach
     * autoCompleteTextView before that view has been looked up.
     */
    private boolean isShowView;

    @Override
    protected int getContentView() {
        return R.layout.activity_stock_pool;
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // The title bar is hidden, and the left icon is looked up in the host activity rather than
        // in this fragment's own layout.
        getTitleHelper().hideTitle();

        leftImag = (ImageView) getActivity().findViewById(R.id.left_img);
        leftImag.setOnClickListener(this);

        fragments = new ArrayList<>();
        // Both pages get the same user level together with their own "type" value, 0 or 1.
        customerType = UserInfoHelper.getInstance().getUserLevel();
        StockPoolFragment fragment1 = new StockPoolFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 0);
        bundle1.putInt("customerType", customerType);
        fragment1.setArguments(bundle1);
        // Registers this fragment as the first page's keyboard listener, so that page can ask for
        // the custom keyboard to close through hideKeyBoard.
        fragment1.setKeyBoard(this);

        fragments.add(fragment1);

        GoodStockFragment fragment2 = new GoodStockFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        bundle2.putInt("customerType", customerType);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        // initCursor needs the attached activity for the display metrics and the cursor view.
        initCursor();
    }
    /**
     * Every visibility change cancels any pending runnable and queues a new one 300 ms later, so
     * only the latest change within that window acts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isHint = isVisibleToUser;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,300);
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clears the search text only when the page is visible, initView has run and the text
            // holds more than whitespace.
            if(isHint && isShowView && !TextUtils.isEmpty(autoCompleteTextView.getText().toString().trim())){
                autoCompleteTextView.setText("");
            }
        }
    };

    private void initView() {
        // Must run after initTitle, because the adapter is handed the fragment list that initTitle
        // fills.
        adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIdex);
        viewPager.addOnPageChangeListener(this);
        // The search bar and the auto-complete field are found in the host activity, while the
        // tabs and the search icon come from this fragment's view.
        searchLayout = (LinearLayout) getActivity().findViewById(R.id.search_layout);
        rank = (TextView) getView().findViewById(R.id.rank);
        strategic = (TextView) getView().findViewById(R.id.strategic);
        capitalOperation = (TextView) getView().findViewById(R.id.capital_operation);
        copitalLayout = (LinearLayout) getView().findViewById(R.id.copital_layout);

        rank.setOnClickListener(this);
        strategic.setOnClickListener(this);
        capitalOperation.setOnClickListener(this);

        autoCompleteTextView = (AutoCompleteTextView) getActivity().findViewById(R.id.auto_complete);
        search = (ImageView) getView().findViewById(R.id.search);
        search.setOnClickListener(this);

        // Binds the custom keyboard to the auto-complete field; its confirm and clear keys call
        // back into onClickSure and onClear.
        keyboardUtli = new MyKeyboardUtli(getActivity(), autoCompleteTextView, R.id.keyboard_view);
        keyboardUtli.setOnClickSure(this);

        autoCompleteTextView.setOnClickListener(this);
        // Stops the system soft keyboard from opening on focus, so tapping the field opens only
        // the custom keyboard through onClick.
        autoCompleteTextView.setShowSoftInputOnFocus(false);

        // Suggestions appear only once at least 2 characters have been typed.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches pass the text to the current page. Blank text also closes the
                // keyboard, and only non-blank text updates keyword.
                if(TextUtils.isEmpty(s.toString().trim())){
                    ((StockPoolFragment)fragments.get(viewPager.getCurrentItem())).getKeyWordRequest(s);
                    keyboardUtli.hide();
                }else {
                    ((StockPoolFragment)fragments.get(viewPager.getCurrentItem())).getKeyWordRequest(s);
                    keyword=s;
                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                counts = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // From here on the delayed runnable may safely touch the field.
        isShowView = true;
    }

    private void initCursor() {
        Display display = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Integer division, so on a 1081 px screen each half is 540 px.
        cursorWidth = dm.widthPixels / fragmentSize;
        cursor = getActivity().findViewById(R.id.cursor);
        cursor.getLayoutParams().width = cursorWidth;
    }

    /**
     * Any change in drag or settle state closes the keyboard.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        keyboardUtli.hide();
    }

    /**
     * Moves the cursor in step with the swipe, then clears the search text and closes the
     * keyboard.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        int leftMargin = cursorWidth * position;
        // Blends the current and next tab positions by the offset. With cursorWidth 540, position
        // 0 and offset 0.5, the margin is 540*0.5*1 + 0*0.5 = 270. With position 1 and offset 0,
        // it is 0 + 540*1 = 540.
        leftMargin = (int) (cursorWidth * positionOffset * (position + 1) + leftMargin * (1.0 - positionOffset));
        lp.leftMargin = leftMargin;
        cursor.setLayoutParams(lp);
        if(!TextUtils.isEmpty(autoCompleteTextView.getText().toString().trim())){
            autoCompleteTextView.setText("");
        }
        keyboardUtli.hide();
    }

    @Override
    public void onPageSelected(int position) {
        // The search bar is only for the first page, so it is hidden on every later page.
        if(position > 0){
            searchLayout.setVisibility(View.GONE);
        }else{
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rank:
                viewPager.setCurrentItem(0);
                break;
            case R.id.strategic:
                // Clears any search text and closes the keyboard before switching to page 1.
                if(!TextUtils.isEmpty(autoCompleteTextView.getText().toString().trim())){
                    autoCompleteTextView.setText("");
                    keyboardUtli.hide();
                }
                viewPager.setCurrentItem(1);
                break;
            case R.id.capital_operation:
                viewPager.setCurrentItem(2);
                break;
            case R.id.auto_complete:
                // Tapping the field opens the custom keyboard, since the system keyboard is turned
                // off for it.
                keyboardUtli.show();
                break;
            case R.id.search:
                // Takes the full field text, whitespace included, and starts a search on the
                // current page.
                keyword = autoCompleteTextView.getText().toString();
                ((StockPoolFragment)fragments.get(viewPager.getCurrentItem())).onSearch(keyword.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Called by the first page through the listener registered in initTitle; it does nothing if
     * the keyboard is already hidden.
     */
    @Override
    public void hideKeyBoard() {
        if(keyboardUtli.isShowing()){
            keyboardUtli.hide();
        }
    }

    /**
     * All view setup waits until this first-visible callback, and initTitle must come before
     * initView.
     */
    @Override
    protected void reqInVisibleOnce() {
        super.reqInVisibleOnce();
        initTitle();
        initView();
    }

    /**
     * The keyboard's confirm key searches the current page with the field text but leaves keyword
     * as it was.
     */
    @Override
    public void onClickSure() {
        ((StockPoolFragment)fragments.get(viewPager.getCurrentItem())).onSearch(autoCompleteTextView.getText().toString());
    }

    /**
     * Setting the text to empty also fires the TextWatcher, which sends the empty text to the
     * current page.
     */
    @Override
    public void onClear() {
        autoCompleteTextView.setText("");
        if(keyboardUtli.isShowing()){
            keyboardUtli.hide();
        }
    }

    /**
     * Pages come straight from the shared fragment list; a null list gives a count of 0 and a null
     * item.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }
    }

    /**
     * Puts the caret at the end of the field's text; the text must be Spannable for the selection
     * to be set.
     */
    public void setCursorPosition() {
        CharSequence text = autoCompleteTextView.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

}
