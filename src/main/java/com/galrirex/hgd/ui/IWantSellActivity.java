/*
 * Builds a sell form that first loads the user's holdings and then loads sell options and reasons.
 * All three groups go into one list shown by a SellOptionAdapter: group a is holdings, group b is
 * operations and group c is reasons, and each group begins with a header row whose group index is
 * -1. The options request is sent only from the holdings response, so the list fills in the order
 * a, b, c. Item taps store one chosen title per group, and the commit button turns on once groups
 * a and b both have a choice. Commit posts the holding's name and code with the chosen operation
 * and reason, and isPostIWantSell stops a second post while one is running.
 */
package com.galrirex.hgd.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.galrirex.hgd.adapter.SellOptionAdapter;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.comm.bean.data.SellOptionBean;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.dialog.PublicPromptDialog;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.support.common.util.ResourcesUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;
import com.galrirex.hgd.comm.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IWantSellActivity extends BaseFragmentActivity {

	private ImageView ivReturn;
	
	private TextView tvTitle,tvRecord;
	
	private Drawable drwableTitleRight;
	
	/**
	 * Backing list shared with the adapter; both responses add rows to it, and list positions from
	 * item clicks index into it.
	 */
	private List<SellOptionBean> list;
	
	private SellOptionAdapter adapter;
	
	private TextView tvInfo;  // 没有数据提示消息
	
	private ScrollView sellSrollView; // 有数据 显示的view
	
	private NoScrollListView listView;
	
	private TextView tvCommit;
	
	/**
	 * Gets "a" and "b" added, each at most once, when those groups are chosen; "c" is never added,
	 * so a reason is optional for commit.
	 */
	private String groupCode = "";
	
	/**
	 * Holds the chosen holding row's "name code" text, which postIWantSell splits at the last
	 * space.
	 */
	private String groupATitle = "";
	
	private String groupBTitle = "";
	
	private String groupCTitle = "";
	
	/**
	 * Setting a background resource can replace a view's padding with the drawable's, so these
	 * pixel values are applied again after every background change.
	 */
	private int paddingLeft;
	private int paddingTop;
	/**
	 * Set true when a post starts and reset only on failure; after success it stays true until the
	 * activity closes from the dialog.
	 */
	private boolean isPostIWantSell = false;
	
	@Override
	protected void setContentId() {
		setContentView(R.layout.activity_i_want_sell_layout);
	}

	@Override
	protected void initTitleBar() {
		
		ivReturn = (ImageView) findViewById(R.id.home);
		ivReturn.setImageResource(R.drawable.icon_return);
		ivReturn.setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("我想卖");
		
		tvRecord = (TextView) findViewById(R.id.addhold);
		tvRecord.setText("记录");
		
		// setCompoundDrawables draws only within the drawable's bounds, so the bounds are set to
		// its minimum size first; without them the icon would not show.
		drwableTitleRight = getResources().getDrawable(R.drawable.ico_record);
		drwableTitleRight.setBounds(0, 0, drwableTitleRight.getMinimumWidth(),
				drwableTitleRight.getMinimumHeight());
		
		tvRecord.setCompoundDrawables(drwableTitleRight, null, null, null);
		tvRecord.setOnClickListener(this);
	}

	@Override
	protected void initUIView() {
		// Converts the 70dp horizontal and 10dp vertical padding to pixels once, for reuse by
		// every button state change.
		paddingLeft = ResourcesUtil.dip2px(this, 70.0F);
		paddingTop = ResourcesUtil.dip2px(this, 10.0F);
		tvInfo = (TextView) findViewById(R.id.tv_info);
		sellSrollView = (ScrollView) findViewById(R.id.sell_scroll_view);
		listView = (NoScrollListView) findViewById(R.id.sell_listview);
		tvCommit = (TextView) findViewById(R.id.commit);
		tvCommit.setOnClickListener(this);
		list = new ArrayList<SellOptionBean>();
		adapter = new SellOptionAdapter(this,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Loading starts after the adapter is attached, because both responses add rows to the
		// list the adapter reads.
		getHolddataList();
	}

	private void getHolddataList(){
		List<AParameter> parameters = new ArrayList<AParameter>();
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					// getString throws if "status" is missing, and the catch below only logs it,
					// so the list stays empty.
					String status = json.getString("status");
					String statusCode = StatusJsonUtils.getStatusCode(status);
					String statusMsg = StatusJsonUtils.getStatusMsg(status);
					if (!TextUtils.isEmpty(status)) {
						if ("001".equals(statusCode)) {
							
							// Header row for group a; its index of -1 makes onItemClick ignore
							// taps on it.
							SellOptionBean optionBean = null;
							
							optionBean = new SellOptionBean();
							optionBean.setGroupFlag("a");
							optionBean.setGroupIndex(-1);
							optionBean.setOptionTitle("您持有");
							list.add(optionBean);
							
							JSONArray jsonArr = json.getJSONArray("data");
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject jo = jsonArr.getJSONObject(i);
								 optionBean = new SellOptionBean();
								 optionBean.setGroupFlag("a");
								 optionBean.setGroupIndex(i);
								 // The code part is trimmed so that it sits after the last space;
								 // for example, a name "ABC" and a code " 600000 " give "ABC
								 // 600000".
								 optionBean.setOptionTitle(jo.getString("stockname")+" "+jo.getString("stockno").trim());
								 list.add(optionBean);
							}
							
							//如果包含持有数据,调用获取想卖选项接口,否则提示添加持有 数据
							if (list.size() > 1) {
								getSellingOption();
							}else {
								// With no holdings the options are never requested, and the user
								// is only prompted to add holdings.
								tvInfo.setText(getString(R.string.please_add_holaddata));
							}
						} else {
							ToastUtil.showToast(IWantSellActivity.this, statusMsg);
							tvInfo.setText(getString(R.string.please_add_holaddata));
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
		BaseRequest request = RequestHelper.createRequest(this,
				StatusContanst.urlMap.get("301"), parameters, listener,
				errorListener);
		NetManager netManager = new NetManager();
		netManager.executeRequest(this, request, TAG);
	}
	/**
	 * 获取 想卖接口
	 *  */
	private void getSellingOption() {
		List<AParameter> params = new ArrayList<AParameter>();
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {				
				try {
					String status = (String) json.get("status");
					if (!TextUtils.isEmpty(status)) {
						String status_code = StatusJsonUtils.getStatusCode(status);
						String status_msg = StatusJsonUtils.getStatusMsg(status);
						if (status_code.equals("001")) {
							
							JSONObject data = json.getJSONObject("data");
							// split takes a regex, so the pipe is escaped to split on a literal
							// "|"; for example, "A|B" gives two rows, while an empty string still
							// gives one empty row.
							String[] optionArr = data.getString("option").split("\\|");
							String[] reasonArr = data.getString("reason").split("\\|");
							
							SellOptionBean optionBean = null;
							
							optionBean = new SellOptionBean();
							optionBean.setGroupFlag("b");
							optionBean.setGroupIndex(-1);
							optionBean.setOptionTitle("您打算");
							list.add(optionBean);
							
							for (int i = 0; i < optionArr.length; i++) {
								 optionBean = new SellOptionBean();
								 optionBean.setGroupFlag("b");
								 optionBean.setGroupIndex(i);
								 optionBean.setOptionTitle(optionArr[i]);
								 list.add(optionBean);
							}
							
							optionBean = new SellOptionBean();
							optionBean.setGroupFlag("c");
							optionBean.setGroupIndex(-1);
							optionBean.setOptionTitle("目的是");
							list.add(optionBean);
							
							for (int i = 0; i < reasonArr.length; i++) {
								optionBean = new SellOptionBean();
								optionBean.setGroupFlag("c");
								optionBean.setGroupIndex(i);
								optionBean.setOptionTitle(reasonArr[i]);
								 list.add(optionBean);
							}
							
							// The form is shown only when the option string is non-empty;
							// otherwise the server message replaces the hint, even though the rows
							// were added.
							if (!TextUtils.isEmpty(data.getString("option"))) {
								tvInfo.setVisibility(View.GONE);
								sellSrollView.setVisibility(View.VISIBLE);
							}else {
								tvInfo.setText(status_msg);
							}
							
							
							// A single notify after all rows are added also draws the group a rows
							// added by the holdings response.
							adapter.notifyDataSetChanged();
							
						}else {
							tvInfo.setText(status_msg);
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				
			}
		};
		BaseRequest req = RequestHelper.createRequest(this, StatusContanst.urlMap.get("312"),
				params, listener, errorListener);
		NetManager netManager = new NetManager();
		netManager.executeRequest(this, req, TAG);
	}
	
	/**
	 * 提交 想卖 接口
	 *  */
	private void postIWantSell() {
		
		// The button is disabled before the request goes out, so a second tap cannot send a
		// duplicate post.
		isPostIWantSell = true;
		tvCommit.setBackgroundResource(R.drawable.bg_btn_dark);
		tvCommit.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
		tvCommit.setEnabled(false);
		
		List<AParameter> params = new ArrayList<AParameter>();
		
		// Group a titles are built with a space between name and code, so lastIndexOf finds one.
		// Everything before the last space is the name, converted from full-width to half-width.
		params.add(new AParameter("stockname",toDBC(groupATitle.substring(0,groupATitle.lastIndexOf(" ")))));
		params.add(new AParameter("stockno",groupATitle.substring(groupATitle.lastIndexOf(" ")+1)));
		// groupCTitle is still "" if no reason was picked, since commit does not require group c.
		params.add(new AParameter("operation",groupBTitle));
		params.add(new AParameter("reason",groupCTitle));
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				
				try {
					String status = response.getString("status");
					String status_code = StatusJsonUtils.getStatusCode(status);
					String status_msg = StatusJsonUtils.getStatusMsg(status);
					if ("001".equals(status_code)){
						// On success the button stays disabled, and the dialog's buttons close the
						// activity.
						tipDialog(status_msg);
					}else{
						// On a non-success status the button is turned back on so the user can
						// retry; the JSON error and network error paths below do the same.
						Toast.makeText(IWantSellActivity.this, status_msg, Toast.LENGTH_SHORT).show();
						isPostIWantSell = false;
						tvCommit.setBackgroundResource(R.drawable.bg_btn);
						tvCommit.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
						tvCommit.setEnabled(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					isPostIWantSell = false;
					tvCommit.setBackgroundResource(R.drawable.bg_btn);
					tvCommit.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
					tvCommit.setEnabled(true);
				}
			}

		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				isPostIWantSell = false;
				tvCommit.setBackgroundResource(R.drawable.bg_btn);
				tvCommit.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
				tvCommit.setEnabled(true);
			}
		};
		BaseRequest req = RequestHelper.createRequest(this, StatusContanst.urlMap.get("309"),
				params, listener, errorListener);
		NetManager netManager = new NetManager();
		netManager.executeRequest(this, req, TAG);
	}
	/**
	 * Maps full-width characters to half-width ones: the ideographic space 12288 becomes 32, and
	 * 65281 to 65374 shift down by 65248. For example, full-width 'Ａ' (65313) becomes 'A' (65).
	 */
	private String toDBC(String substring) {
		char[] c = substring.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {// 全角空格转半角空格
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)// 全角与半角相对应
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	private void tipDialog(final String msg) {
		// Skips the dialog when the activity is already finishing, since it would have no window
		// to attach to.
		if(!isFinishing()) {
			final PublicPromptDialog dialog = new PublicPromptDialog(IWantSellActivity.this);
			dialog.show();
			dialog.setWindowSize(0.9, 0.3);
			dialog.setContentText(getString(R.string.sell_content));

			// Both the confirm button and the close icon dismiss the dialog and end the activity,
			// so the form cannot be submitted again.
			dialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});

			dialog.setCloseIcoListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			finish();
			break;
		case R.id.addhold:
			// Opening the records screen also finishes this one, so going back from the records
			// screen does not return to this form.
			Intent mIntent = new Intent(this, BuySellRecordsActivity.class);
			startActivity(mIntent);
			finish();
			break;
		case R.id.commit:
			// Checks the same conditions the button state reflects, as a guard in case the click
			// arrives while a post is running.
			if (!isPostIWantSell && groupCode.contains("a") && groupCode.contains("b")) {
				postIWantSell();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Header rows carry group index -1 and cannot be selected.
		if (list.get(position).getGroupIndex() == -1) {
			return;
		}
		
		// A tap is ignored if its title equals the current choice in any group. So tapping the
		// chosen row again does nothing, and an option whose text matches another group's choice
		// cannot be picked.
		if (!groupATitle.equals(list.get(position).getOptionTitle()) 
				&& !groupBTitle.equals(list.get(position).getOptionTitle())
				&& !groupCTitle.equals(list.get(position).getOptionTitle())) {
			
			if ("a".equals(list.get(position).getGroupFlag())) {
				if (!groupCode.contains("a")) {
					groupCode = groupCode + "a";
				}
				groupATitle = list.get(position).getOptionTitle();
				// The adapter is given the row's list position, not its index within the group.
				adapter.setGroupAIndex(position);
				adapter.notifyDataSetChanged();
				
			}else if ("b".equals(list.get(position).getGroupFlag())) {
				if (!groupCode.contains("b")) {
					groupCode = groupCode + "b";
				}
				groupBTitle = list.get(position).getOptionTitle();
				adapter.setGroupBIndex(position);
				adapter.notifyDataSetChanged();
			}else if ("c".equals(list.get(position).getGroupFlag())) {
				groupCTitle = list.get(position).getOptionTitle();
				adapter.setGroupCIndex(position);
				adapter.notifyDataSetChanged();
			}
			
			// The button state is recalculated after each accepted tap.
			if (groupCode.contains("a") && groupCode.contains("b")) {
				tvCommit.setBackgroundResource(R.drawable.bg_btn);
				tvCommit.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
				tvCommit.setEnabled(true);
			}else {
				tvCommit.setBackgroundResource(R.drawable.bg_btn_dark);
				tvCommit.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
				tvCommit.setEnabled(false);
			}
		}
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
	protected void setFrameMargin() {
		// Pushes the root container down by the status bar height so the content does not sit
		// under the status bar.
		LinearLayout mView = (LinearLayout) findViewById(R.id.i_want_sell_container);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
		params.topMargin = statusBarHeight;
		mView.setLayoutParams(params);
		
	}

}
