package com.galrirex.hgd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.adapter.FragmentPagerAdapter;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.fragment.AbnormalChangeFragment;
import com.galrirex.hgd.fragment.LiveListFragment;
import com.galrirex.hgd.fragment.MessageFragment;
import com.galrirex.hgd.fragment.StrategyFragment;
import com.galrirex.hgd.fragment.SupportStorehouseFragment;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.galrirex.hgd.ui.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面: the five pages (holdings, adviser chat, strategies, abnormal moves, news and live) in a
 * pager under a tab bar. Each page gets its index as the int argument "boby" and loads only while
 * it is the current page (getCurrentItemPag). The strategy tab shows the unread count.
 */
public class MainFragmentActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

	/** The open main screen, so that logging out (SetActivity) can close it. */
	private static MainFragmentActivity instance;

	private ViewPager viewPager;
	private TextView[] tabs;
	private TextView txtUnRead;
	private int unRead;

	public static void finishActivity() {
		if (instance != null) {
			instance.finish();
		}
	}

	public int getCurrentItemPag() {
		return viewPager.getCurrentItem();
	}

	/**
	 * 802: the number of unread strategies, shown on the strategy tab.
	 */
	public void loadUnRead() {
		BaseRequest req = RequestHelper.createRequest(this, StatusContanst.urlMap.get("802"), new ArrayList<AParameter>(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							if (json.getString("status").endsWith("001")) {
								unRead = json.getInt("data");
								showUnRead();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		new NetManager().executeRequest(this, req, TAG);
	}

	/**
	 * An unread strategy has been opened.
	 */
	public void reduceUnRead() {
		if (unRead > 0) {
			unRead--;
		}
		showUnRead();
	}

	private void showUnRead() {
		txtUnRead.setText(String.valueOf(unRead));
		txtUnRead.setVisibility(unRead > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void setContentId() {
		setContentView(R.layout.activity_main_fragment);
	}

	@Override
	protected void initTitleBar() {
	}

	@Override
	protected void initUIView() {
		instance = this;
		tabs = new TextView[] {(TextView) findViewById(R.id.text_main_supportstorehouse),
				(TextView) findViewById(R.id.text_main_messages), (TextView) findViewById(R.id.text_main_strategy),
				(TextView) findViewById(R.id.text_main_asy), (TextView) findViewById(R.id.text_main_direct_seeding)};
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		txtUnRead = (TextView) findViewById(R.id.text_main_unread);

		Fragment[] pages = {new SupportStorehouseFragment(), new MessageFragment(), new StrategyFragment(),
				new AbnormalChangeFragment(), new LiveListFragment()};
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < pages.length; i++) {
			Bundle bundle = new Bundle();
			bundle.putInt("boby", i);
			pages[i].setArguments(bundle);
			fragments.add(pages[i]);
		}
		viewPager = (ViewPager) findViewById(R.id.main_pager);
		viewPager.setOffscreenPageLimit(pages.length - 1);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(this);
		setTextTab(0);
	}

	private void setTextTab(int item) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == item ? R.color.zt_white : R.color.zt_light_gray));
		}
	}

	@Override
	public void onClick(View view) {
		for (int i = 0; i < tabs.length; i++) {
			if (view == tabs[i]) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		setTextTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onUIPaused() {
	}

	@Override
	protected void onUIResumed() {
	}

	@Override
	protected void onUIDeystoryed() {
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onBackEvent() {
		finish();
	}

	@Override
	protected void setFrameMargin() {
		LinearLayout mView = (LinearLayout) findViewById(R.id.main_container);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
		params.topMargin = statusBarHeight;
		mView.setLayoutParams(params);
	}
}
