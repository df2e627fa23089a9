/*
 * Base activity for the app's pages. It wraps each subclass layout in a shared frame that holds a
 * loading overlay and, when needed, no-data and error views. It also manages fragments, status bar
 * tint, transition animations and network requests. launchRequest records a request's parameters
 * by task id, shows the overlay and sends the call through OkHttpUtils. The callback routes on the
 * status code to updateSuccess, handleNoData, logout or updateFailed, then finishLoad drops the
 * record and hides the overlay. Once onDestroy sets mDestroyed, callbacks, fragment transactions
 * and overlay updates do nothing.
 */
package com.support.framework.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.BaseApp;
import com.support.R;
import com.support.common.util.NetUtils;
import com.support.common.util.ShareUtil;
import com.support.common.util.StringUtil;
import com.support.common.util.SystemBarTintManager;
import com.support.common.util.SystemUtil;
import com.support.common.util.ToastUtil;
import com.support.framework.base.interfaces.HttpDialogInterface;
import com.support.framework.net.StatusUtil;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.base.RespondListener;
import com.support.framework.net.bean.AParameter;
import com.support.framework.net.bean.RequestParam;
import com.support.framework.net.bean.ResRefreshtokenDate;
import com.support.framework.net.client.OkHttpErrorHelper;
import com.support.framework.net.okhttp3.OkHttpUtils;
import com.support.framework.net.okhttp3.callback.RespondInterfaceCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/** Activity基类 */
@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity implements HttpDialogInterface, RespondListener {

	/** 是否正在加载 */
	protected boolean isLoading;
	/** 是否可以旋转，true -可以旋转 ，false - 竖屏 */
	private boolean isRorarable = false;
	/** 是否已经销毁及页面是否关闭 */
	private boolean mDestroyed;
	/** 用于保存进行中的请求参数，以taskid为键 */
	private Map<String, RequestParam> mMapReqParam = new HashMap<String, RequestParam>();
	/** 待重新发起的请求参数，令牌更新后重新请求 */
	private Map<String, RequestParam> mMapErrorParam = new HashMap<String, RequestParam>();
	/**
	 * Text line inside the loading overlay; showLoadDialog writes it.
	 */
	private TextView mTvLoading;
	/**
	 * Bound to the thread that builds the activity; used only to post the delayed no-network
	 * error.
	 */
	private Handler mHander = new Handler();
	/** 全局加载框 */
	private View mViewLoading;
	/** 当请求成功但是没有数据时使用的视图 */
	private View mViewNoData;
	/** 当请求失败时显示的视图 */
	private View mViewError;
	/** 自定义的view */
	private View mViewSon;
	/** 已添加的Fragment标签 */
	private ArrayList<String> mFragList = new ArrayList<String>();

	/**
	 * isRorarable is read here, so a subclass must call setRorarable(true) before super.onCreate
	 * for rotation to be allowed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isRorarable) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Calls the super version because this class overrides setContentView to insert into the
		// body. The base layout must be in place before the base ids are looked up, and subclasses
		// must set their content after super.onCreate.
		super.setContentView(R.layout.base_activity);
		// 初始化加载等待
		mViewLoading = findViewById(R.id.base_activity_layout_loading);
		mTvLoading = (TextView) findViewById(R.id.base_layout_loading_tv);
		mDestroyed = false;
		// Subclasses return false from isSetSystemBar to skip tinting and the top padding.
		if(isSetSystemBar()){
			initSystemBar();
		}
		BaseApp.getInstance().addActivity(this);// 添加activity管理
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The concrete class name is used, so each subclass is counted as its own page.
		MobclickAgent.onPageStart(this.getClass().getName()); // 手动统计页面
		MobclickAgent.onResume(this); // 保证 onResume 和 onPause 方法调用
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page and session started in onResume, so the calls stay paired.
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, so the root's layout_ attributes are dropped and FrameLayout
		// default params apply when it is added.
		View view = inflate(layoutResID);
		initView(view);
	}

	@Override
	public void setContentView(View view) {
		initView(view);
	}

	/**
	 * Index 0 puts the page view beneath any no-data or error view added later. A second call adds
	 * another view, and mViewSon then points to the newest one.
	 */
	private void initView(View view) {
		mViewSon = view;
		((FrameLayout) findViewById(R.id.base_activity_fl_body)).addView(view, 0);
	}

	@Override
	protected void onDestroy() {
		// After this, late callbacks see mDestroyed true and are ignored.
		super.onDestroy();
		// 取消所有请求
		cancelAllReq();
		mDestroyed = true;
		// 移除指定activity
		BaseApp.getInstance().removeActivity(this);
	}

	/**
	 * 取消网络连接
	 */
	protected void cancelAllReq() {
		// Cancels only requests tagged with this activity, which is the default tag of the shorter
		// launchRequest forms. Other tags need cancelSingleReq.
		OkHttpUtils.getInstance().cancelTag(this);
	}

	/**
	 * 取消指定请求
	 * 
	 * @param tag
	 */
	protected void cancelSingleReq(Object tag) {
		OkHttpUtils.getInstance().cancelTag(tag);
	}

	/**
	 * 得到一个View
	 * 
	 * @param layoutResID
	 *            layout资源id
	 * @return
	 */
	protected View inflate(int layoutResID) {
		// With no parent view, the caller decides where the view goes.
		return getLayoutInflater().inflate(layoutResID, null);
	}

	/**
	 * 得到颜色资源
	 * 
	 * @param id
	 *            颜色资源id
	 * @return 颜色值
	 */
	protected int getResColors(int id) {
		return getResources().getColor(id);
	}

	/**
	 * 得到Dimension资源
	 * 
	 * @param id
	 *            Dimension资源ID
	 * @return
	 */
	protected float getResDimensions(int id) {
		return getResources().getDimension(id);
	}

	/**
	 * 得到Drawable资源
	 * 
	 * @param id
	 *            id
	 * @return
	 */
	protected Drawable getResDrawabl(int id) {
		return getResources().getDrawable(id);
	}

	/**
	 * 替换Fragment页面(替换后可以进入退栈)
	 * 
	 * @param layout
	 *            fragment布局
	 * @param fragment
	 *            fragment对象
	 */
	public final void replace(int layout, Fragment fragment) {
		// commitAllowingStateLoss lets the change run even after state is saved, but the change is
		// not kept if that state is restored.
		if (!mDestroyed) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();
			// fragment.toString() serves as both the tag and the back stack name.
			ft.replace(layout, fragment, fragment.toString());
			ft.addToBackStack(fragment.toString());
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Only tags recorded by switchFrag are removed; fragments added through replace are not
	 * tracked. The list is cleared once the commit is queued.
	 */
	protected void removeALlFrag() {
		if (!mDestroyed) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();
			for (int i = 0; i < mFragList.size(); i++) {
				Fragment frag = getSupportFragmentManager().findFragmentByTag(mFragList.get(i));
				if (frag != null) {
					ft.remove(frag);
				}
			}
			ft.commitAllowingStateLoss();
			mFragList.clear();
		}
	}

	/**
	 * 切换Fragment页面(使用时避免多次重复调用)
	 * 
	 * @param layout
	 * @param fragment
	 */
	public final void switchFrag(int layout, Fragment fragment) {
		// The tag comes from hashCode, so passing the same instance again finds it and shows it
		// instead of adding it.
		if (!mDestroyed) {
			switchFrag(layout, fragment, fragment.hashCode() + "");
		}
	}

	/**
	 * 切换Fragment页面(使用时避免多次重复调用)
	 * 
	 * @param layout
	 * @param fragment
	 * @param tag
	 *            标签
	 */
	public final void switchFrag(int layout, Fragment fragment, String tag) {
		switchFrag(layout, fragment, tag, false);
	}

	/**
	 * 切换Fragment页面
	 * 
	 * @param layout
	 * @param fragment
	 * @param isAddToBackStack
	 */
	public final void switchFrag(int layout, Fragment fragment, boolean isAddToBackStack) {
		switchFrag(layout, fragment, fragment.hashCode() + "", isAddToBackStack);
	}

	/**
	 * 切换Fragment页面(使用时避免多次重复调用)
	 * 
	 * @param layout
	 *            fragment布局
	 * @param fragment
	 *            fragment对象
	 * @param tag
	 *            标签
	 * @param isAddToBackStack
	 *            是否添加到回退栈中
	 */
	public final void switchFrag(int layout, Fragment fragment, String tag, boolean isAddToBackStack) {
		// Example: with [A,B] shown via this method, switching to a new C records C, hides A and
		// B, then adds C. Switching back to A finds it, hides A, B and C, then queues show(A).
		if (!mDestroyed) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();
			Fragment frag = manager.findFragmentByTag(tag);
			if (frag == null) {
				// The tag is added first, so the loop below stops at size-1 and skips the fragment
				// being added.
				mFragList.add(tag);
				if (isAddToBackStack) {
					ft.addToBackStack(fragment.getTag());
				}
				// 隐藏前面添加的
				for (int i = 0; i < mFragList.size() - 1; i++) {
					Fragment hideFrag = manager.findFragmentByTag(mFragList.get(i));
					if (hideFrag != null) {
						ft.hide(hideFrag);
					}
				}
				// 其他情况添加
				ft.add(layout, fragment, tag);
			} else {
				// 隐藏前面添加的
				for (int i = 0; i < mFragList.size(); i++) {
					Fragment hideFrag = manager.findFragmentByTag(mFragList.get(i));
					if (hideFrag != null) {
						ft.hide(hideFrag);
					}
				}
				// 显示
				ft.show(frag);
			}
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * 发起json请求
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            请求参数
	 * @param clazz
	 *            解析类
	 */
	protected String launchRequest(String url, List<AParameter> params, Class<? extends RespondInterface> clazz) {
		// Defaults: overlay shown, empty operate, this activity as tag, new task id.
		return launchRequest(url, params, clazz, true);
	}

	/**
	 * 发起json请求
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            请求参数
	 * @param clazz
	 *            解析类
	 * @param isShowDialog
	 *            是否显示加载框
	 */
	protected String launchRequest(String url, List<AParameter> params, Class<? extends RespondInterface> clazz, boolean isShowDialog) {
		return launchRequest(url, params, clazz, isShowDialog, "");
	}

	/**
	 * 发起json请求
	 * 
	 * @param params
	 *            请求参数
	 * @param clazz
	 *            解析类
	 * @param operate
	 *            操作类型
	 */
	protected String launchRequest(String url, List<AParameter> params, Class<? extends RespondInterface> clazz, String operate) {
		return launchRequest(url, params, clazz, true, operate);
	}

	/**
	 * 发起json请求
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            请求参数
	 * @param clazz
	 *            解析类
	 * @param isShowDialog
	 *            是否显示加载框
	 * @param operate
	 *            操作
	 */
	protected String launchRequest(String url, List<AParameter> params, Class<? extends RespondInterface> clazz, boolean isShowDialog, String operate) {
		// Tags the request with this activity so cancelAllReq covers it.
		return launchRequest(url, params, clazz, isShowDialog, operate, this, "");
	}

	/**
	 * 发起正常请求接口
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            参数
	 * @param clazz
	 *            解析类
	 * @param isShowDialog
	 *            是否显示加载框
	 * @param operate
	 *            操作
	 * @param tag
	 *            标签
	 * @param taksid
	 *            请求确定字段，为空为重新生成，非空为重新请求
	 * @return
	 */
	protected String launchRequest(final String url, final List<AParameter> params, final Class<? extends RespondInterface> clazz, boolean isShowDialog, final String operate, Object tag, String taksid) {
		String taskid;// 请求id
		// An empty id creates a new serial number. A given id is reused so launchAgain can resend
		// with the original id.
		if (TextUtils.isEmpty(taksid)) { // 生成新的taskid
			taskid = StringUtil.getSerialNumber();
		} else {
			taskid = taksid;
		}
		// When offline, nothing is recorded and no overlay is shown. After 200 ms, finishLoad and
		// updateError run with a null exception, and the local id is returned.
		if (!NetUtils.isConnected(this)) {
			final String ts = taskid;
			// 无网络时延迟后按请求出错处理
			mHander.postDelayed(new Runnable() {
				public void run() {
					finishLoad(ts);
					updateError(ts, null);
				}
			}, 200);
		} else {
			// isLoading is set as soon as a request goes out.
			isLoading = true;// 正在加载中
			if (isShowDialog) {
				showLoadDialog("");
			}
			// 记录请求参数
			mMapReqParam.put(taskid, new RequestParam(url, params, clazz, isShowDialog, tag, taskid, operate));
			// The returned taskid is replaced by the id from execute. onDestroy's cancelTag(this)
			// cancels only the requests tagged with this activity.
			taskid = OkHttpUtils.postString()
					.url(url)// 接口
					.params(params)// 参数
					.tag(tag) // 标示符
					.id(taskid) // 返回id
					.operate(operate)// 操作
					.build().execute(new RespondInterfaceCallBack(clazz) {// 返回内容
						@Override
						public void onResponse(RespondInterface respond, String taskId, String operate) {
							// The branch is picked by the status code's suffix. A code ending in
							// "002" goes to handleNoData, "015" shows two toasts and logs out, and
							// other non-OK codes go to updateFailed. Every branch ends in
							// finishLoad.
							if (!mDestroyed) {
								String dcode = respond.getStatus();
								String statusMsg = StatusUtil.getStatusMsg(dcode);// 根据状态码，返回文字信息
								if (dcode.endsWith(StatusUtil.RESPONSE_OK)) {// 获取数据成功
									updateSuccess(taskId, respond);
								} else if (dcode.endsWith("002")) {// 获取数据成功，但是没有数据
									handleNoData(taskId, statusMsg);
								} else if (dcode.endsWith("015")) { // 授权令牌无效，退出登录
									ToastUtil.showToast(statusMsg);
									ToastUtil.showToast("无效的授权令牌，请重新登陆");
									BaseApp.getInstance().loginOut();
								} else {
									updateFailed(taskId, respond, operate);
								}
								finishLoad(taskId);
							}
						}

						@Override
						public void onError(Call call, Exception e, String taskId) {
							if (!mDestroyed) {
								// UpdateTokenTag holds the id of the token refresh request; a
								// transport error on that request logs the user out.
								if (taskId.equals(UpdateTokenTag)) {
									ToastUtil.showToast("登陆过期，请重新登陆");
									BaseApp.getInstance().loginOut();
								} else {
									updateError(taskId, e);
								}
								finishLoad(taskId);
							}
						}
					});
		}
		return taskid;
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		// Only the token refresh reply is handled here. Subclasses that override this must call
		// super to keep the new token stored and waiting requests resent.
		if (taskId.equals(UpdateTokenTag)) {
			ResRefreshtokenDate data = (ResRefreshtokenDate) respond;
			ShareUtil.setParam("access_token", data.getData().getAccess_token());
			ShareUtil.setParam("expires_in", data.getData().getExpires_in());
			launchAgain();// 重新发起待处理的请求
		}
	}

	/**
	 * Resends each saved request with its original tag and task id, so subclass handlers keyed on
	 * the id still match. HashMap order decides the resend order.
	 */
	private void launchAgain() {
		Set<Map.Entry<String, RequestParam>> entrySet = mMapErrorParam.entrySet();
		for (Map.Entry<String, RequestParam> entry : entrySet) {
			RequestParam req = entry.getValue();
			String url = req.getUrl();
			List<AParameter> params = req.getParams();
			Class<? extends RespondInterface> clazz = req.getClazz();
			boolean isShowDialog = req.isShowDialog();
			Object tag = req.getTag();
			String taskid = req.getTaskid();
			String operate = req.getOperate();
			launchRequest(url, params, clazz, isShowDialog, operate, tag, taskid);
		}
		// A new map is assigned, so entries added during the loop are discarded.
		mMapErrorParam = new HashMap<String, RequestParam>();
	}

	/**
	 * Set by updateToken; until then it is null and the equals checks above are false.
	 */
	private String UpdateTokenTag;

	@Override
	public void updateFailed(String taskId, RespondInterface respond, String operate) {
		// Example: with status text "X" and operate "保存", the toast reads "X,保存不成功". With an empty
		// operate, only "X" is shown.
		String dcode = respond.getStatus();// 获取状态码
		String statusMsg = StatusUtil.getStatusMsg(dcode);// 根据状态码，返回文字信息
		String msg = "";
		if (TextUtils.isEmpty(operate)) {
			msg = statusMsg;
		} else {
			msg = TextUtils.concat(statusMsg, ",", operate, "不成功").toString();
		}
		ToastUtil.showToast(msg);
	}

	/**
	 * Default is a toast; pages override this to show their own empty state, for example through
	 * showNoData.
	 */
	public void handleNoData(String taskId, String statusMsg) {
		// 共有的提示
		ToastUtil.showToast(statusMsg);
	}

	@Override
	public void updateError(String taskId, Exception e) {
		// e is null for the offline path; OkHttpErrorHelper turns it into the toast text.
		ToastUtil.showToast(OkHttpErrorHelper.getMessage(e, this));
	}

	/**
	 * Returns this class's own flag, which is set after super.onDestroy finishes.
	 */
	@Override
	public boolean isDestroyed() {
		return mDestroyed;
	}

	@Override
	public void showLoadDialog(String msg) {
		// Overlay changes after destruction are skipped.
		if (!mDestroyed) {
			mViewLoading.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(msg)) {
				mTvLoading.setText("加载中...");
			} else {
				mTvLoading.setText(msg);
			}
		}
	}

	@Override
	public void cancelLoadDialog() {
		if (!mDestroyed) {
			mViewLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * 完成加载内容
	 * 
	 * @param taskId
	 */
	protected void finishLoad(String taskId) {
		// isLoading is one flag for all requests, so finishing any request clears it and hides the
		// overlay even while others are still running.
		mMapReqParam.remove(taskId);// 请求处理之后，移除对应的请求参数
		isLoading = false;
		cancelLoadDialog();
	}

	/**
	 * 初始化状态栏
	 */
	private void initSystemBar() {
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the default status
		// bar.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResColors(R.color.client_title_bg));
		}
	}
	
	/**
	 * 透明状态栏
	 * 
	 * @param on
	 *            true 生效
	 */
	@SuppressLint("InlinedApi")
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// The padding is set first so that content starts below the status bar once the window
			// draws under it.
			setFrameMargin();
			winParams.flags |= bits;
		} else {
			// Clearing the flag leaves the top padding in place.
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 将Activity最外层布局的顶部内边距设为状态栏高度
	 */
	protected void setFrameMargin() {
		View mLayoutContent = findViewById(R.id.base_activity_outer);
		// Only the top padding changes; it becomes the status bar height and the other sides are
		// kept.
		mLayoutContent.setPadding(mLayoutContent.getPaddingLeft(),
				SystemUtil.getStateHeight(),
				mLayoutContent.getPaddingRight(),
				mLayoutContent.getPaddingBottom());

	}

	/**
	 * 跳转到指定activity
	 */
	public void gotoActivity(Class<?> activityCls) {
		Intent it = new Intent(this, activityCls);
		startActivity(it);
	}

	/**
	 * 打开自定义网页
	 */
	public void goCustomWebActivity(String title, String url) {
		// The title and URL travel as extras under the keys the web page reads.
		Intent it = new Intent(BaseActivity.this, CustomWebViewActivity.class);
		it.putExtra(CustomWebViewActivity.KEY_TITLE, title);
		it.putExtra(CustomWebViewActivity.KEY_URL, url);
		startActivity(it);
	};

	/**
	 * 跳转方法动画
	 */
	@Override
	public void startActivity(Intent intent) {
		// gotoActivity and goCustomWebActivity both go through here, so every launch gets the
		// enter animation.
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_activity_start_enter, R.anim.base_activity_start_exit);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.base_activity_start_enter, R.anim.base_activity_start_exit);
	}

	@Override
	public void finish() {
		// The exit animation is applied after finishing so it replaces the system default.
		super.finish();
		overridePendingTransition(R.anim.base_activity_finish_enter, R.anim.base_activity_finish_exit);
	}

	public boolean isRorarable() {
		return isRorarable;
	}

	public void setRorarable(boolean isRorarable) {
		this.isRorarable = isRorarable;
	}

	/**
	 * 更新令牌
	 */
	private void updateToken() {
		// Sends the saved refresh token, or an empty string if none is saved. The reply reaches
		// updateSuccess, which stores access_token and expires_in and then resends the requests
		// waiting in mMapErrorParam.
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("refresh_token", ShareUtil.getParam("refresh_token", "")));
		UpdateTokenTag = launchRequest("/user/refreshtoken", params, ResRefreshtokenDate.class);
	}

	public void showNoData(int imgRes, String text, View.OnClickListener listener) {
		// Built once, on first use, as the top child of the body so it covers the page view; later
		// calls reuse it.
		if (mViewNoData == null) {
			mViewNoData = inflate(R.layout.base_layout__nodata);
			ViewGroup vp = ((ViewGroup) findViewById(R.id.base_activity_fl_body));
			vp.addView(mViewNoData, vp.getChildCount());
		}
		((ImageView) mViewNoData.findViewById(R.id.base_layout_nodata_img)).setImageResource(imgRes);
		((TextView) mViewNoData.findViewById(R.id.base_layout_nodata_tv)).setText(text);
		// A null listener keeps any listener set earlier.
		if (listener != null) {
			mViewNoData.findViewById(R.id.base_layout_nodata_ll).setOnClickListener(listener);
		}
		mViewNoData.setVisibility(View.VISIBLE);
		// Only one of the no-data and error views shows at a time; the other becomes INVISIBLE
		// rather than GONE.
		if (mViewError != null) {
			mViewError.setVisibility(View.INVISIBLE);
		}
	}

	public void hideNoData() {
		if (mViewNoData != null) {
			mViewNoData.setVisibility(View.GONE);
		}
	}

	public void showError(View.OnClickListener listener) {
		if (mViewError == null) {
			mViewError = inflate(R.layout.base_layout_error);
			ViewGroup vp = ((ViewGroup) findViewById(R.id.base_activity_fl_body));
			vp.addView(mViewError, vp.getChildCount());
		}
		if (listener != null) {
			// The listener covers the whole error view, so a tap anywhere can retry.
			mViewError.setOnClickListener(listener);
		}
		mViewError.setVisibility(View.VISIBLE);
		if (mViewNoData != null) {
			mViewNoData.setVisibility(View.INVISIBLE);
		}
	}

	public void hideError() {
		if (mViewError != null) {
			mViewError.setVisibility(View.GONE);
		}
	}

	/**
	 * True only once showError has run and no hideError has followed.
	 */
	public boolean isLoadError() {
		return mViewError != null && mViewError.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 是否设置状态栏 
	 * @return
	 */
	protected boolean isSetSystemBar(){
		// Hook; the default tints the status bar for every page.
		return true;
	}

	/**
	 * The view most recently passed to setContentView, or null before the first call.
	 */
	public View getViewSon() {
		return mViewSon;
	}

}
