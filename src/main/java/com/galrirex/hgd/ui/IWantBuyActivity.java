/*
 * Lets the user pick one buying option from a server-supplied list and submit it, then shows
 * follow-up prompt dialogs. initUIView sets up the list and calls getBuyingOption, which fills
 * mData group by group and stores each group's size in the adapter. Tapping a row records
 * selectPosition and selectCategory. The commit button then calls postIWantBuy, and its response
 * decides between the deviation, risk-warning and post dialogs. isPosted keeps a per-user
 * submission list in preferences, so the risk warning appears only on a user's first submission.
 */
package com.galrirex.hgd.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.IWantBuyAdapter;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.dialog.PublicPromptDialog;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.support.common.util.ResourcesUtil;
import com.galrirex.hgd.utils.PreferencesUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;
import com.galrirex.hgd.comm.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我想买
 */
public class IWantBuyActivity extends BaseFragmentActivity {

	NoScrollListView listview;
	IWantBuyAdapter adapter;
	List<String> mData;
	/**
	 * Index into mData of the chosen row, -1 until a row is tapped; showRiskWarningDialog compares
	 * it against the adapter's group sizes.
	 */
	int selectPosition = -1;
	/**
	 * Text of the chosen row, sent as the "category" parameter; while it is empty, commit only
	 * shows a toast.
	 */
	String selectCategory;
	/**
	 * True while a "308" request is in flight and cleared by both listeners, so repeated commit
	 * taps send one request at a time.
	 */
	boolean isPosting;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			finish();
			break;
		case R.id.addhold:// 记录
			Intent addIntent = new Intent();
			addIntent.setClass(this, BuySellRecordsActivity.class);
			startActivity(addIntent);
			break;
		case R.id.commit:// 发布
			if (TextUtils.isEmpty(selectCategory)) {
				ToastUtil.showToast(this, "请选择一项内容");
			} else {
				postIWantBuy();
				int paddinglr = ResourcesUtil.dip2px(this, 70);
				int paddingtb = ResourcesUtil.dip2px(this, 10);
				// The padding is set again after the background because setBackgroundResource
				// replaces the view's padding with the drawable's own padding.
				tvCommit.setBackgroundResource(R.drawable.bg_btn_dark);
				tvCommit.setPadding(paddinglr, paddingtb, paddinglr, paddingtb);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		System.out.println(mData.get(position));
		// Position indexes mData directly, because the adapter was built over this same list; the
		// commit button gets its active background back.
		selectPosition = position;
		selectCategory = mData.get(position);
		adapter.setSelectIndex(position);
		adapter.notifyDataSetChanged();
		int paddinglr = ResourcesUtil.dip2px(this, 70);
		int paddingtb = ResourcesUtil.dip2px(this, 10);
		tvCommit.setBackgroundResource(R.drawable.bg_btn);
		tvCommit.setPadding(paddinglr, paddingtb, paddinglr, paddingtb);
	}

	@Override
	protected void setContentId() {
		setContentView(R.layout.activity_i_want_bug_layout);

	}

	TextView tvCommit;

	ImageView ivReturn;
	TextView ivTitle;
	TextView ivRightText;
	Drawable drwableTitleRight;

	@Override
	protected void initTitleBar() {

		ivReturn = (ImageView) findViewById(R.id.home);
		ivReturn.setImageResource(R.drawable.icon_return);
		ivReturn.setOnClickListener(this);

		ivTitle = (TextView) findViewById(R.id.title);
		ivTitle.setText("我想买");

		ivRightText = (TextView) findViewById(R.id.addhold);
		ivRightText.setVisibility(View.VISIBLE);
		ivRightText.setText("记录");
		drwableTitleRight = this.getResources().getDrawable(
				R.drawable.ico_record);
		// Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
		// draws nothing for a drawable without bounds.
		drwableTitleRight.setBounds(0, 0,
				drwableTitleRight.getMinimumWidth(),
				drwableTitleRight.getMinimumHeight());
		ivRightText.setCompoundDrawables(drwableTitleRight, null, null, null);
		ivRightText.setOnClickListener(this);

	}

	@Override
	protected void initUIView() {
		tvCommit = (TextView) findViewById(R.id.commit);
		tvCommit.setOnClickListener(this);
		// getBuyingOption appends to this list later and then notifies the adapter.
		mData = new ArrayList<String>();

		listview = (NoScrollListView) findViewById(R.id.buy_listview);
		adapter = new IWantBuyAdapter(this, mData);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		getBuyingOption();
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

	}

	@Override
	protected void setFrameMargin() {
		LinearLayout mView = (LinearLayout) findViewById(R.id.container_linear);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView
				.getLayoutParams();
		// Shifts the content below the status bar by the height the base class measured.
		params.topMargin = statusBarHeight;
		mView.setLayoutParams(params);
	}

	/**
	 * 
	 * 获取买入选项
	 * 
	 */
	private void getBuyingOption() {
		List<AParameter> params = new ArrayList<AParameter>();
		BaseRequest req = RequestHelper.createRequest(this,
				StatusContanst.urlMap.get("311"), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject arg0) {
						try {
							// The status string carries both a code and a message; only "001"
							// fills the list, other codes show the message with a retry hint, and
							// an empty status is ignored silently.
							String status = (String) arg0.get("status");
							if (!TextUtils.isEmpty(status)) {
								String code = StatusJsonUtils
										.getStatusCode(status);
								String msg = StatusJsonUtils
										.getStatusMsg(status);
								if (code.equals("001")) {
									JSONObject data = arg0
											.getJSONObject("data");
									String duanxian = data
											.getString("duanxian");
									String boduan = data.getString("boduan");
									String changxian = data
											.getString("changxian");
									String other = data.getString("other");

									// split takes a regex, so the pipe is escaped; "a|b|c" gives
									// three rows, and an empty string still gives one empty row.
									String[] duanxianArr = duanxian.split("\\|");
									String[] boduanArr = boduan.split("\\|");
									String[] changxianArr = changxian
											.split("\\|");

									// The group sizes let showRiskWarningDialog map an index back
									// to its group, so the append order below must stay duanxian,
									// boduan, changxian. For example, sizes 2, 3 and 1 put rows at
									// indexes 0-1, 2-4 and 5, with other at 6.
									adapter.setDuanxian(duanxianArr.length);
									adapter.setBoduan(boduanArr.length);
									adapter.setChangxian(changxianArr.length);

									for (int i = 0; i < duanxianArr.length; i++) {

										mData.add(duanxianArr[i]);
									}

									for (int i = 0; i < boduanArr.length; i++) {

										mData.add(boduanArr[i]);
									}

									for (int i = 0; i < changxianArr.length; i++) {

										mData.add(changxianArr[i]);
									}

									// other is added unsplit as one row and is always the last
									// entry, which showRiskWarningDialog detects with mData.size()
									// - 1.
									mData.add(other);

									adapter.notifyDataSetChanged();

								} else {
									ToastUtil.showToast(IWantBuyActivity.this, msg
											+ ",请重试");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					// Network errors are ignored, so the list simply stays empty.
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		new NetManager().executeRequest(this, req, TAG);
	}

	/**
	 * 
	 * 发布买入
	 */
	private void postIWantBuy() {
		if (!isPosting) {
			isPosting = true;
			List<AParameter> params = new ArrayList<AParameter>();
			params.add(new AParameter("category", selectCategory));
			BaseRequest req = RequestHelper.createRequest(this,
					StatusContanst.urlMap.get("308"), params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject arg0) {
							isPosting = false;
							try {
								String status = (String) arg0.get("status");
								if (!TextUtils.isEmpty(status)) {
									String code = StatusJsonUtils
											.getStatusCode(status);
									String msg = StatusJsonUtils
											.getStatusMsg(status);
									if (code.equals("001")) {
										// A data value of 0 first shows the deviation dialog; its
										// confirm button then leads into the same isPosted branch
										// that nonzero values take directly.
										int pId = arg0.getInt("data");
										if (pId == 0) {
											positionDeviationDialog();
										} else {
											if (!isPosted()) {
												showRiskWarningDialog();
											} else {
												postDialog();
											}
										}
									} else {
										ToastUtil.showToast(IWantBuyActivity.this,
												msg + ",请重试");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							isPosting = false;
						}
					});
			new NetManager().executeRequest(this, req, TAG);
		}
	}

	/**
	 * 
	 * 展示风险提示
	 */
	private void showRiskWarningDialog() {
		// The last row (other) skips the warning. With sizes 2, 3 and 1, index 6 equals size 7
		// minus 1, indexes 0-4 get short_term text and index 5 gets long_term text.
		if (selectPosition == mData.size() - 1) {
			postDialog();
		} else {
			final PublicPromptDialog dialog = new PublicPromptDialog(this);
			dialog.show();
			dialog.setWindowSize(0.9, 0.4);
			if (selectPosition < adapter.getDuanxian() + adapter.getBoduan()) {
				dialog.setContentText(getResources()
						.getString(R.string.short_term));
			} else {
				dialog.setContentText(getResources().getString(
						R.string.long_term));
			}
			// Confirming the warning dismisses it and then shows the post dialog.
			dialog.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					postDialog();
				}
			});
		}
	}

	/**
	 * 
	 * 买入对话框
	 */
	private void postDialog() {
		// No confirm listener is set here, so the dialog's default button handling applies.
		final PublicPromptDialog dialog = new PublicPromptDialog(this);
		dialog.show();
		dialog.setWindowSize(0.9, 0.4);
		dialog.setContentText(getResources().getString(R.string.post_tips));
	}

	/**
	 * 
	 * 点位偏差过大的异常情况
	 */
	private void positionDeviationDialog() {
		final PublicPromptDialog dialog = new PublicPromptDialog(this);
		dialog.show();
		dialog.setContentText(getResources().getString(
				R.string.position_deviation));
		dialog.setWindowSize(0.9, 0.4);
		dialog.setConfirmListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (!isPosted()) {
					showRiskWarningDialog();
				} else {
					postDialog();
				}
			}
		});
	}

	/**
	 * 是否提交过记录
	 */
	private boolean isPosted() {
		HashMap<String, String> hsMap = new HashMap<String, String>();
		// The "submitlog" preferences hold logincount plus user_0 to user_{logincount-1}; a
		// missing count reads as "999".
		int logincount = Integer.valueOf(PreferencesUtil.getString(this,
				"submitlog", "logincount", "999"));
		// On the first use ever, the current user becomes user_0 with a count of 1, and false is
		// returned.
		if (logincount == 999) {
			PreferencesUtil.putString(this, "submitlog", "logincount", "1");
			PreferencesUtil.putString(this, "submitlog", "user_0",
					infoHelper.getCursoid() + "");
			return false;
		}

		// Loads every stored id as a map key so that membership is a single lookup.
		for (int i = 0; i < logincount; i++) {
			hsMap.put(PreferencesUtil.getString(this, "submitlog", "user_" + i,
					"0"), "");
		}

		// An unknown user is appended and counted, so this check also records the submission. For
		// example, with a count of 2 and user C, C is saved as user_2, the count becomes 3 and
		// false is returned; C's next call returns true.
		if (hsMap.containsKey(infoHelper.getCursoid() + "")) {
			return true;
		} else {
			PreferencesUtil.putString(this, "submitlog", "logincount",
					logincount + 1 + "");
			PreferencesUtil.putString(this, "submitlog", "user_" + logincount,
					infoHelper.getCursoid() + "");
			return false;
		}

	}

}
