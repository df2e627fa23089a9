/*
 * Hosts the market screen. A title bar opens the message, stock-management and search screens, and
 * a three-page ViewPager is kept in step with a SwitchableHead tab bar. A tab switch moves the
 * pager and a pager swipe updates the head, and both call setEditBtn so the edit icon appears only
 * on page 0. Double-tapping the "直播" tab scrolls LiveFrag back to the top.
 */
package com.galrirex.hgd.business.stockmarket.frag;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.support.common.util.log.LogUtil;
import com.support.framework.base.TitleFragment;
import com.support.framework.base.interfaces.OnDoubleClickListener;
import com.support.framework.base.tab.BaseFragPagerAdapter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.stockmarket.activity.ManageOptionalStockActivity;
import com.galrirex.hgd.business.stockmarket.activity.StockSearchActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageActivity;
import com.galrirex.hgd.comm.view.SwitchableHead;

import java.util.ArrayList;
import java.util.List;

public class MarketFrag extends TitleFragment {

	private ViewPager mVp;
	private SwitchableHead mSh;

	private List<Fragment> mFrags;
	private LiveFrag mLiveFrag;
	private OptionalStockFrag mOptionalStockFrag;

	@Override
	protected int getContentView() {
		return R.layout.frag_market;
	}

	@Override
	protected void onInitView(View view) {
		super.onInitView(view);
		initTitle();
		initView(view);
	}

	private void initTitle() {
		getTitleHelper().setTitle(R.string.market);
		getTitleHelper().setLeftImg(R.drawable.ic_comm_adviser, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivity(MessageActivity.class);
			}
		});
		getTitleHelper().setRightButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		getTitleHelper().setRightImg(R.drawable.ic_comm_edit, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivity(ManageOptionalStockActivity.class);
			}
		});

		getTitleHelper().setRightImg2(R.drawable.ico_search, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivity(StockSearchActivity.class);
			}
		});
	}

	private void initView(View view) {
		mSh = (SwitchableHead) view.findViewById(R.id.market_sh);
		String[] txts = getResources().getStringArray(R.array.market);
		// mLiveFrag is created in initPager, which runs at the end of this method, so it exists
		// before any double tap can arrive.
		mSh.setTexts(txts, new String[] { "直播" }, new OnDoubleClickListener() {

			@Override
			public void OnSingleClick(View v) {
			}

			@Override
			public void OnDoubleClick(View v) {
				LogUtil.i(TAG, "双击直播");
				mLiveFrag.toTop();
			}
		});
		mSh.setOnSwitchListener(new SwitchableHead.onSwitchListener() {

			@Override
			public void onSwitch(int index, String txt) {
				mVp.setCurrentItem(index);
				// The head already shows the new tab, so only the pager and the edit icon need
				// updating here.
				setEditBtn(index);
			}

		});
		initPager(view);
	}

	private void initPager(View view) {
		mLiveFrag = new LiveFrag();
		mOptionalStockFrag = new OptionalStockFrag();
		// Insertion order fixes the page indices: 0 is the optional-stock list, 1 the web market
		// page and 2 the live list. setEditBtn's check for index 0 depends on the optional-stock
		// list coming first.
		mFrags = new ArrayList<Fragment>();
		mFrags.add(mOptionalStockFrag);
		mFrags.add(new MarketFrg());
		mFrags.add(mLiveFrag);

		mVp = (ViewPager) view.findViewById(R.id.market_vp);
		// The child fragment manager is used because the pages are nested inside this fragment.
		mVp.setAdapter(new BaseFragPagerAdapter(getChildFragmentManager(), mFrags));
		mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pageIndex) {
				mSh.changeTxt(pageIndex);
				setEditBtn(pageIndex);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 切换自选股编辑按钮显示
	 */
	private void setEditBtn(int index) {
		// The edit icon opens stock management, so it is shown only on the optional-stock page.
		if (index == 0) {
			getTitleHelper().showRightImage();
		} else {
			getTitleHelper().hideRightImage();
		}
	}

	public void goOptionalFrag() {
		// Looks the page up in mFrags rather than using 0, so it stays correct if the list order
		// changes.
		mVp.setCurrentItem(mFrags.indexOf(mOptionalStockFrag));
	}
}
