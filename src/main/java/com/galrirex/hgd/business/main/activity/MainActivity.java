/*
 * Hosts the five-tab home screen: a ViewPager of fragments switched by five bottom TextViews,
 * where index i means the same tab in the fragment list, the tab array and both icon arrays. On
 * creation it starts the push SDK, opens the pager on tab 2 and fires several background requests.
 * Their replies come back through updateSuccess and are matched by the task ids kept in fields.
 * The out-of-service check leads into the basic-info request, and if that reply leaves the saved
 * "pas" value empty, WelcomeActivity opens. Back presses move the app to the home screen instead
 * of closing this activity.
 */
package com.galrirex.hgd.business.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.support.common.util.DateUtil;
import com.support.common.util.ShareUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.ToastUtil;
import com.support.framework.base.BaseActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.HgdApplication;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.highpoint.frag.FocusFrag2;
import com.galrirex.hgd.business.main.adapter.MainPageAdapter;
import com.galrirex.hgd.business.stockhold.frag.StockHoldFrag;
import com.galrirex.hgd.business.stockmarket.frag.MarketFrag;
import com.galrirex.hgd.business.stockpool.activity.StockPoolFrag;
import com.galrirex.hgd.business.strategy.frag.StrategyFrag;
import com.galrirex.hgd.comm.bean.RespIsoutofservice;
import com.galrirex.hgd.comm.bean.RespOptionalStock;
import com.galrirex.hgd.comm.bean.RespStockList;
import com.galrirex.hgd.comm.bean.RespUnfinishedcnt;
import com.galrirex.hgd.comm.bean.RespUpdate;
import com.galrirex.hgd.comm.bean.RespUserInfo;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;
import com.galrirex.hgd.comm.bean.data.UpdateData;
import com.galrirex.hgd.comm.bean.data.UserInfoData;
import com.galrirex.hgd.comm.db.StockListDaoHelper;
import com.galrirex.hgd.comm.dialog.CommYesNoDialog;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.service.UpdateService;
import com.galrirex.hgd.model.OptionalStockHelper;
import com.galrirex.hgd.model.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements OnClickListener {

	public static final String KEY_LOG_OUT = "key_log_out";
	/**
	 * Page shown first; index 2 is StockHoldFrag in the order initPager adds fragments.
	 */
	private int DEFAULT_INDEX = 2;
	private TextView[] mTvs;
	private TextView badge3Tv;
	/**
	 * Unselected tab icons, indexed like mTvs and mFrags; mImgSelects holds the selected versions
	 * in the same order.
	 */
	private int[] mImgs = {R.drawable.ic_main_tabico_1,R.drawable.ic_main_tabico_2,R.drawable.ic_main_tabico_3,R.drawable.ic_main_tabico_4,R.drawable.ic_main_tabico_5};
	private int[] mImgSelects = {R.drawable.ic_main_tabico_1select,R.drawable.ic_main_tabico_2select,R.drawable.ic_main_tabico_3select,R.drawable.ic_main_tabico_4select,R.drawable.ic_main_tabico_5select};
	private List<Fragment> mFrags;
	private ViewPager mVp;
	/**
	 * Kept as a field so goMarketFrag can find its page with indexOf and call into it directly.
	 */
	private MarketFrag mMarketFrag;
	
	/**
	 * Writes nothing into outState and does not call super, so no view or fragment state goes into
	 * the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		PushManager.getInstance().initialize(getApplicationContext());
		
		// finish() only marks the activity to close; the rest of onCreate, including every request
		// below, still runs.
		boolean isLogOut = getIntent().getBooleanExtra(KEY_LOG_OUT, false);
		if(isLogOut){
			finish();
		}
		
		initView();
		
		// The full stock list is fetched only when DateUtil reports a refresh is due; the success
		// handler saves the current time under "update_stock_list_time".
		if(DateUtil.isUpdateStockList()){
			reqStockList("");
		}
		reqOptionalStock();
		
		requestUpdatePushToken(PushManager.getInstance().getClientid(getApplicationContext()));
		requestIsoutofservice();
		requestUnfinishedcntData();
		reqUpdate();
	}
	
	private void initView(){
		TextView tv1 = (TextView) findViewById(R.id.main_highpoint_tv);
		TextView tv2 = (TextView) findViewById(R.id.main_stockpool_tv);
		TextView tv3 = (TextView) findViewById(R.id.main_stockhold_tv);
		TextView tv4 = (TextView) findViewById(R.id.main_strategy_tv);
		TextView tv5 = (TextView) findViewById(R.id.main_stockmarket_tv);
		badge3Tv = (TextView) findViewById(R.id.badge3_tv);
		mTvs = new TextView[]{tv1,tv2,tv3,tv4,tv5};
		for (int i = 0; i < mTvs.length; i++) {
			mTvs[i].setOnClickListener(this);
		}
		
		initPager();
		
		// Selects the page without animation and then paints the matching tab, because
		// setCurrentItem does not restyle the tabs.
		mVp.setCurrentItem(DEFAULT_INDEX,false);
		changeTxt(DEFAULT_INDEX);
	}

	/**
	 * Fragment order fixes each tab's index: 0 FocusFrag2, 1 StockPoolFrag, 2 StockHoldFrag, 3
	 * StrategyFrag, 4 MarketFrag; the tab views in initView and both icon arrays must follow it.
	 */
	private void initPager() {
		mMarketFrag = new MarketFrag();
		mFrags = new ArrayList<Fragment>();
		mFrags.add(new FocusFrag2());
		mFrags.add(new StockPoolFrag());
		mFrags.add(new StockHoldFrag());
		mFrags.add(new StrategyFrag());
		mFrags.add(mMarketFrag);
		mVp = (ViewPager) findViewById(R.id.main_vp);
		mVp.setAdapter(new MainPageAdapter(getSupportFragmentManager(),mFrags));
	}
	
	
	/**
	 * Restyles all five tabs in one pass; for example pageIndex 3 gives tab 3 the select color and
	 * mImgSelects[3], and tabs 0, 1, 2 and 4 the default color and their mImgs entries.
	 */
	private void changeTxt(int pageIndex){
		for (int i = 0; i < mTvs.length; i++) {
			Drawable drawable;
			if(i == pageIndex){
				mTvs[i].setTextColor(getResColors(R.color.main_tab_text_select_color));
				drawable = getResDrawabl(mImgSelects[i]);
			}else{
				drawable = getResDrawabl(mImgs[i]);
				mTvs[i].setTextColor(getResColors(R.color.main_tab_text_default_color));
			}
			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTvs[i].setCompoundDrawables(null, drawable, null, null);
		}
	}


	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTvs.length; i++) {
			if(mTvs[i] == v){
				changeTxt(i);
				mVp.setCurrentItem(i,false);
				break;
			}
		}
	}
	
	
	private void reqStockList(String prefixcode){
		List<AParameter> params = new ArrayList<AParameter>();
		idStockList = launchRequest(NetUrl.get("601"), params, RespStockList.class, false);
	}
	
	private void requestIsoutofservice(){
		List<AParameter> params = new ArrayList<AParameter>();
		id106 = launchRequest(NetUrl.get("106"), params, RespIsoutofservice.class, false);
	}
	
	private void reqOptionalStock(){
		idOptionalStock = launchRequest(NetUrl.get("501"),null, RespOptionalStock.class);
	}

	/**
	 * Task ids returned by launchRequest; updateSuccess compares each incoming taskId against
	 * these to choose a branch.
	 */
	private String idStockList;
	private String idOptionalStock;
	private String id103;
	private String id802;
	private String id902;
	private String id106;
	private String id1201;
	
	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		if(taskId.equals(idStockList)){
			RespStockList resp = (RespStockList) respond;
			ShareUtil.setParam("update_stock_list_time",DateUtil.getCurrentTime());
			StockListDaoHelper.getInstance().update(this, resp.getData());
		}else if(taskId.equals(idOptionalStock)){
			RespOptionalStock resp = (RespOptionalStock) respond;
			List<OptionalStockData> data = resp.getData();
			OptionalStockHelper.getInstance().updateOptional(data);
		}else if(taskId.equals(id802)){
			if(id802 != null){
				RespUnfinishedcnt resp = (RespUnfinishedcnt) respond;
				int unreadNums = resp.getData();
				setUnreadTab(unreadNums);
			}
		}else if(taskId.equals(id106)){
			RespIsoutofservice resp = (RespIsoutofservice)respond;
			// When out of service, user data is cleared, every activity is closed and login opens
			// with "isoutofservice" set; otherwise the basic-info request follows.
			if(resp.isData()){
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("isoutofservice", true);
				UserInfoHelper.getInstance().removeUserData();
				HgdApplication.getInstance_2().finishAllActivity();
				startActivity(intent);
			}else{
				requestGetBasicInfoData();
			}
		}else if(taskId.equals(id1201)){
			RespUpdate resp = (RespUpdate)respond;
			UpdateData data = resp.getData();
			String apkUrl = data.getSoftDownloadUrl();
			// The server version is parsed to an int and compared with the installed version code:
			// installed 5 with server "6" shows the dialog, while "5" or lower shows nothing.
			if(SystemUtil.getVersionCode(this) < Integer.valueOf(data.getSoftVersion())){
				showUpdateDialog(this, apkUrl);
			}
		}else if(taskId.equals(id103)){//获取客户基本信息
			RespUserInfo resp = (RespUserInfo) respond;
			UserInfoData bean = resp.getData();
			// Saves "pas"; isTested reads it back, and an empty value opens WelcomeActivity.
			String pas = bean.getPas();
			ShareUtil.setParam("pas", pas);
			if(!isTested()){
				gotoActivity(WelcomeActivity.class);
			}
		} 
	}
	
	@Override
	protected void onDestroy() {
		// The update dialog uses this activity's window, so it is dismissed before the activity is
		// destroyed.
		if(mDialogUpdate != null && mDialogUpdate.isShowing()){
			mDialogUpdate.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void handleNoData(String taskId,String statusMsg) {
		// No-data replies to the update check are dropped here; any other task id, including null,
		// gets the base handling.
		if( taskId == null || !taskId.equals(id1201)){
			super.handleNoData(taskId, statusMsg);
		}
	}

	private CommYesNoDialog mDialogUpdate;

	/**
	 * Kept in mDialogUpdate so both buttons and onDestroy can dismiss it; the right button starts
	 * the download before dismissing.
	 */
	private void showUpdateDialog(Context context, final String apkUrl) {
		mDialogUpdate = new CommYesNoDialog(context);
		mDialogUpdate.setContent("发现新版本!立即更新吗?");
		mDialogUpdate.setLeftBtn("忽略",new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogUpdate.dismiss();
			}
		});
		mDialogUpdate.setRight("升级", new OnClickListener() {
			@Override
			public void onClick(View v) {
				startUpdateService(apkUrl);
				mDialogUpdate.dismiss();
			}
		});
		mDialogUpdate.show();
	}
	
	private void startUpdateService(String apkUrl) {
		// An empty or null URL only shows a toast; a download starts only when external storage is
		// available, with the URL passed to UpdateService under "key_url".
		if (TextUtils.isEmpty(apkUrl)) {
			ToastUtil.showToast("下载地址为空");
		} else {
			if (SystemUtil.isExternalMemoryAvailable()) {
				Intent updateIntent = new Intent(MainActivity.this,UpdateService.class);
				updateIntent.putExtra("key_url", apkUrl);
				startService(updateIntent);
			} else {
				ToastUtil.showToast("sd卡被拨出，请装上sd卡再试");
			}
		}

	}
	
	/**
	 * A positive count shows on the third tab's badge; zero or a negative count hides it with
	 * INVISIBLE, which keeps its layout space.
	 */
	private void setUnreadTab(int unreadNums){
		if(unreadNums>0){
			badge3Tv.setVisibility(View.VISIBLE);
			badge3Tv.setText(new StringBuilder().append(unreadNums).toString());
		}else{
			badge3Tv.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Switches to the market page first, so MarketFrag is showing when it is told to open its
	 * optional sub-page.
	 */
	public void goMarketOptionalFrag(){
		goMarketFrag();
		mMarketFrag.goOptionalFrag();
	}
	
	private void goMarketFrag(){
		int pageIndex = mFrags.indexOf(mMarketFrag);
		changeTxt(pageIndex);
		mVp.setCurrentItem(pageIndex,false);
	}
	
	private boolean isTested(){
		String pAString = (String) ShareUtil.getParam("pas", "");
		return !TextUtils.isEmpty(pAString);
	}
	/**
	 * Index 3 is StrategyFrag in initPager's order.
	 */
	public void goStrategyFrag(){
		changeTxt(3);
		mVp.setCurrentItem(3, false);
	}
	public void refreshStrategyUnread(){
		requestUnfinishedcntData();
	}
	
	private void requestUnfinishedcntData() {
		List<AParameter> params = new ArrayList<AParameter>();
		id802 = launchRequest(NetUrl.get("802"),
				params, RespUnfinishedcnt.class, false);
	}

	private long exitTime;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		// Only the back release is taken over and reported as handled, so it never reaches the
		// base dispatch; the press and all other keys go through normally.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_UP) {
			exitApp();
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
	/**
	 * exitTime starts at 0, so the first release always toasts; presses at 10000 and 11500 ms
	 * differ by 1500 and go home, while 10000 then 12500 only toast again and reset the timer.
	 */
	private void exitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showToast("再按一次回到桌面");
			exitTime = System.currentTimeMillis();
		} else {
			displayHome();
		}
	}

	/**
	 * Starting the home screen in a new task sends the app to the background without finishing
	 * this activity.
	 */
	private void displayHome() {
			Intent it = new Intent(Intent.ACTION_MAIN);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.addCategory(Intent.CATEGORY_HOME);
			startActivity(it);
	}
	
	/**
	 * 上传个推 clientId
	 */
	private void requestUpdatePushToken(String tokenStr) {
		List<AParameter> params = new ArrayList<AParameter>();
		// StringBuilder.append turns a null client id into the text "null", so the parameter value
		// is never null.
		params.add(new AParameter("pushtoken", new StringBuilder().append(tokenStr).toString()));
		id902 = launchRequest(NetUrl.get("902"), params, BaseRespond.class,false);
	}
	
	private void requestGetBasicInfoData(){
		List<AParameter> params = new ArrayList<AParameter>();
		id103 = launchRequest(NetUrl.get("103"), params, RespUserInfo.class, false);
	}
	
	private void reqUpdate(){
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("id", "2"));
		id1201 = launchRequest(NetUrl.get("1201"), params, RespUpdate.class, false);
	}
}
