/*
 * Wraps each subclass layout in a shared frame that has a loading overlay and, added only when
 * first needed, no-data and error panels. It also sends network calls through OkHttpUtils, using
 * this fragment as the default cancel tag. onCreateView inflates the frame and the getContentView
 * layout. onViewCreated then calls onInitView and fires reqInVisibleOnce the first time the
 * fragment is both created and visible to the user. launchRequest records each request by task id,
 * shows the overlay, and routes the response by status suffix to a handler before calling
 * finishLoad. onDestroy cancels every request tagged with this fragment. switchFrag hides the
 * child fragments it tracks and shows or adds the target.
 */
package com.support.framework.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.BaseApp;
import com.support.R;
import com.support.common.util.NetUtils;
import com.support.common.util.ShareUtil;
import com.support.common.util.StringUtil;
import com.support.common.util.ToastUtil;
import com.support.framework.base.interfaces.HttpDialogInterface;
import com.support.framework.net.NetUrl;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

public abstract class BaseFragment extends Fragment implements HttpDialogInterface, RespondListener {
	/**
	 * Takes the simple name of the runtime subclass, so the page statistics sent in onResume and
	 * onPause are keyed per concrete fragment; a subclass HomeFragment reports "HomeFragment".
	 */
	public String TAG = this.getClass().getSimpleName();
	/**
	 * True until onStart and again after onStop; read through isStop.
	 */
	private boolean mStop = true;
	private View mViewSon;// 子view
	/**
	 * Set in onDestroy and checked before overlay, transaction and callback work, so network
	 * responses that arrive late do not touch a destroyed fragment.
	 */
	private boolean mDestroyed;
	/**
	 * Found in base_frag by onCreateView; showLoadDialog and cancelLoadDialog rely on onCreateView
	 * having run first.
	 */
	private View mViewLoading;
	private TextView mTvLoading;
	/**
	 * Inflated on demand by showNoData and reset to null in onDestroyView, so each new view tree
	 * gets its own panel.
	 */
	private View mViewNoData;
	private View mViewError;
	/**
	 * Parameters of each request in flight, keyed by task id; added in launchRequest and removed
	 * in finishLoad.
	 */
	private Map<String, RequestParam> mMapReqParam = new HashMap<String, RequestParam>();
	/**
	 * Requests that launchAgain replays after a token refresh; launchAgain swaps in an empty map
	 * once every entry has been relaunched.
	 */
	private Map<String, RequestParam> mMapErrorParam = new HashMap<String, RequestParam>();
	/**
	 * One flag shared by all requests: launchRequest sets it and whichever request reaches
	 * finishLoad clears it.
	 */
	protected boolean isLoading;// 是否加载数据中

	/**
	 * Bound to the thread that constructs the fragment; it runs the delayed failure callback on
	 * the offline path of launchRequest.
	 */
	private Handler mHander = new Handler();

	/**
	 * True between onViewCreated and onDestroyView; both visibility paths check it, so
	 * reqInVisibleOnce never runs before the views exist.
	 */
	protected boolean mIsViewCreate = false;// 界面是否视图创建了
	/**
	 * Set only by the base reqInVisibleOnce and never reset, so the first-visible hook fires once
	 * per fragment instance.
	 */
	protected boolean mIsReqInVisible = false;// 是否进行不可见时请求过数据了tudo 完善

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDestroyed = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 基本界面及正在加载界面
		View view = inflate(R.layout.base_frag);
		// This body container holds the child layout, and showNoData and showError later append
		// their panels here on top of it.
		ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.base_frag_fl_body);
		mViewLoading = view.findViewById(R.id.base_layout_loading_frag);
		mTvLoading = (TextView) view.findViewById(R.id.base_layout_loading_tv);

		// 子view界面
		if (getContentView() > 0) {
			mViewSon = inflater.inflate(getContentView(), null);
			viewGroup.addView(mViewSon);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mIsViewCreate = true;
		onInitView(view);
		// Handles a visibility hint that was already true before the view existed, a case
		// setUserVisibleHint skipped because mIsViewCreate was false. A fragment whose hint is
		// never changed keeps the default of true, so it fires here.
		if (getUserVisibleHint() && mIsViewCreate && !mIsReqInVisible) {
			reqInVisibleOnce();
		}
	}

	/**
	 * 当fragment可见时初始化界面
	 * 
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the first switch to visible after view creation triggers the hook; later calls find
		// mIsReqInVisible already true.
		if (isVisibleToUser && mIsViewCreate && !mIsReqInVisible) {
			reqInVisibleOnce();
		}
	}

	/** 当第一次在可见的时候需要请求的数据 */
	protected void reqInVisibleOnce() {
		// Subclasses override this to make their first-visible requests and must call super,
		// otherwise the flag stays false and the hook runs again on each later visibility change.
		mIsReqInVisible = true;
	}

	public boolean isReqInVisible() {
		return mIsReqInVisible;
	}

	@Override
	public void onResume() {
		super.onResume();

		// 友盟统计的页面手动统计方式
		MobclickAgent.onPageStart(TAG);

	}

	@Override
	public void onPause() {
		super.onPause();

		// 友盟统计的页面手动统计方式
		MobclickAgent.onPageEnd(TAG);

	}

	@Override
	public void onStart() {
		super.onStart();
		mStop = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		mStop = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The panels belong to the old view tree; clearing them makes showNoData and showError
		// inflate fresh ones into the next view.
		mIsViewCreate = false;
		mViewNoData = null;
		mViewError = null;

	}

	@Override
	public void onDestroy() {
		// The flag is set before cancelling, so any callback that runs during or after
		// cancellation skips its UI work.
		mDestroyed = true;
		cancelAllReq();
		super.onDestroy();
	}

	/** 取消当前界面的所有联网请求 */
	protected void cancelAllReq() {
		// Cancels every request launched with this fragment as its tag, which is the default tag
		// of the shorter launchRequest overloads.
		OkHttpUtils.getInstance().cancelTag(this);
	}

	/**
	 * 取消单个网络请求
	 * 
	 * @param tag请求服务器提供的唯一标志 tudo 定义tag
	 */
	protected void cancelSingleReq(Object tag) {
		OkHttpUtils.getInstance().cancelTag(tag);
	}

	/**
	 * 替换fragment并加入回退栈
	 * 
	 * @param layout
	 * @param fragment
	 */
	public final void replace(int layout, Fragment fragment) {
		// Goes through the activity's fragment manager and uses fragment.toString() as both the
		// tag and the back-stack name; committing with state loss allowed means the commit does
		// not throw after the state has been saved.
		if (!mDestroyed) {
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			ft.replace(layout, fragment, fragment.toString());
			ft.addToBackStack(fragment.toString());
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Tags of the fragments added by switchFrag, in the order they were added; switchFrag hides
	 * them and removeALlFrag removes them.
	 */
	private ArrayList<String> mFragList = new ArrayList<String>();

	protected void removeALlFrag() {
		if (!mDestroyed) {
			// Uses the same manager as switchFrag so the tags resolve. A tag with no matching
			// fragment is skipped, and the list is emptied after the commit either way.
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			for (int i = 0; i < mFragList.size(); i++) {
				Fragment fragment2 = getFragmentManager().findFragmentByTag(mFragList.get(i));
				if (fragment2 != null) {
					ft.remove(fragment2);
				}
			}
			ft.commitAllowingStateLoss();
			mFragList.clear();
		}

	}

	/**
	 * fragment的切换显示与隐藏,防止页面重复创建与初始化 id默认为fragment的Hash值
	 * 
	 * @param layout
	 *            资源id
	 * @param fragment
	 *            目标frag
	 */
	public final void switchFrag(int layout, Fragment fragment) {
		if (!mDestroyed) {
			// The default tag is the hash code as a decimal string, so the same instance maps to
			// the same tag and is shown again rather than re-added, while a new instance of the
			// same class gets a new tag.
			switchFrag(layout, fragment, fragment.hashCode() + "");
		}
	}

	/**
	 * fragment的切换显示与隐藏,防止页面重复创建与初始化
	 * 
	 * @param layout
	 *            资源id
	 * @param fragment
	 *            目标frag
	 * @param tag
	 *            标志ID, 唯一
	 */
	public final void switchFrag(int layout, Fragment fragment, String tag) {
		switchFrag(layout, fragment, tag, false);
	}

	public final void switchFrag(int layout, Fragment fragment, boolean isAddToBackStack) {
		switchFrag(layout, fragment, String.valueOf(fragment.hashCode()), isAddToBackStack);
	}

	public final void switchFrag(int layout, Fragment fragment, String tag, boolean isAddToBackStack) {
		if (!mDestroyed) {
			FragmentManager manager = getFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();
			// 判断是否显示,不在栈里则加入到栈中
			Fragment fragment2 = manager.findFragmentByTag(tag);
			// Every tracked fragment is hidden; the target is shown if its tag is present, else
			// added.
			for (int i = 0; i < mFragList.size(); i++) {
				Fragment tracked = manager.findFragmentByTag(mFragList.get(i));
				if (tracked != null) {
					ft.hide(tracked);
				}
			}
			// If a fragment with the tag exists it is shown as is, keeping its views and state;
			// otherwise the tag is recorded and the fragment is added into the layout.
			if (fragment2 != null) {
				ft.show(fragment2);
			} else {
				mFragList.add(tag);
				ft.add(layout, fragment, tag);
				if (isAddToBackStack) {
					ft.addToBackStack(fragment.getTag());
				}
			}
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * 界面跳转
	 * 
	 * @param cls
	 */
	public void gotoActivity(Class<?> cls) {
		Intent it = new Intent(getActivity(), cls);
		startActivity(it);
	}

	/**
	 * 跳转自定义网页
	 * 
	 * @param title
	 * @param url
	 */
	public void goCustomWebActivity(String title, String url) {
		Intent it = new Intent(getActivity(), CustomWebViewActivity.class);
		it.putExtra(CustomWebViewActivity.KEY_TITLE, title);
		it.putExtra(CustomWebViewActivity.KEY_URL, url);
		startActivity(it);
	}

	/**
	 * 加载布局视图
	 * 
	 * @param layoutResID
	 *            布局id.
	 */
	protected final View inflate(int layoutResID) {
		// Inflated with no parent; the caller attaches the view. The fragment must be attached to
		// an activity, because the inflater comes from getActivity().
		return getActivity().getLayoutInflater().inflate(layoutResID, null);
	}

	/**
	 * 初始化控件以及注册监听器
	 */
	protected abstract void onInitView(View view);

	/**
	 * 获取颜色
	 * 
	 * @param id
	 * @return
	 */
	protected int getColor(int id) {
		return getResources().getColor(id);
	}

	/**
	 * 获取dimension值
	 * 
	 * @param id
	 * @return
	 */
	protected float getDimension(int id) {
		return getResources().getDimension(id);
	}

	/**
	 * 获取Drawable.
	 * 
	 * @param id
	 * @return
	 */
	protected Drawable getDrawabl(int id) {
		return getResources().getDrawable(id);
	}

	/**
	 * 获取当前fragment的布局id
	 * 
	 * @return
	 */
	protected abstract int getContentView();

	/**
	 * 显示提示
	 * 
	 * @param msg
	 */
	protected void showToast(String msg) {
		ToastUtil.showToast(getActivity(), msg);
	}

	/**
	 * 显示提示
	 * 
	 * @param msg
	 */
	protected void showToastOnUi(final String msg) {
		// Posts to the UI thread so background code can show a toast; this requires the fragment
		// to still be attached, because getActivity() is used.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showToast(msg);

			}
		});
	}

	/**
	 * 启动请求线程
	 * 
	 * @param url
	 * @param params
	 * @param clazz
	 * @return :线程的序列号
	 */
	protected String launchRequest(String url, List<AParameter> params, Class<? extends RespondInterface> clazz) {
		// Defaults: show the loading overlay and use no operation text in failure messages.
		return launchRequest(url, params, clazz, true);
	}

	/***
	 * 启动请求
	 * 
	 * 
	 * @param url
	 * @param params
	 * @param clazz
	 * @param isShowDialog
	 *            ：是否弹出加载对话框
	 */
	protected String launchRequest(String url, List<AParameter> params, Class<? extends RespondInterface> clazz, boolean isShowDialog) {
		return launchRequest(url, params, clazz, isShowDialog, "");
	}

	/***
	 * 启动请求(带请求操作信息提示)
	 * 
	 * @param url
	 * @param params
	 * @param clazz
	 * @param operate
	 *            ：网络操作信息
	 */
	protected String launchRequest(String url, List<AParameter> params, Class<? extends RespondInterface> clazz, String operate) {
		return launchRequest(url, params, clazz, true, operate);
	}

	/***
	 * 启动请求(带请求操作信息提示)
	 * 
	 * @param url
	 * @param params
	 * @param clazz
	 * @param isShowDialog
	 *            ：是否弹出加载对话框
	 * @param operate
	 *            ：网络操作信息
	 */
	protected String launchRequest(String url, List<AParameter> params, Class<? extends RespondInterface> clazz, boolean isShowDialog, String operate) {
		// Passes this fragment as the tag so onDestroy cancels the request, and passes an empty
		// task id so a new serial number is generated.
		return launchRequest(url, params, clazz, isShowDialog, operate, this, "");
	}

	/***
	 * 
	 * @param url
	 * @param params
	 * @param clazz
	 * @param isShowDialog
	 *            ：是否弹出加载对话框
	 * @param operate
	 *            ：网络操作信息
	 * @param taskid
	 *            任务id
	 * @param tag
	 *            任务标签
	 * @return 任务id
	 */
	protected String launchRequest(String url, List<AParameter> params, Class<? extends RespondInterface> clazz, boolean isShowDialog, String operate, Object tag,
			String taskid) {
		String id;
		// A null or empty taskid gets a fresh serial number; a given taskid, as launchAgain
		// passes, keeps the id the caller already holds.
		if (TextUtils.isEmpty(taskid)) {
			id = StringUtil.getSerialNumber();// 任务id
		} else {
			id = taskid;
		}
		// When offline nothing is sent or recorded. After 200 ms, finishLoad and then updateError
		// with a null exception run, so callers see the usual failure path, but only after the id
		// has been returned.
		if (!NetUtils.isConnected(getActivity())) {
			final String failedId = id;
			mHander.postDelayed(new Runnable() {

				@Override
				public void run() {
					finishLoad(failedId);
					updateError(failedId, null);

				}
			}, 200);
		} else {
			// An empty message makes showLoadDialog display its default "加载中..." text.
			isLoading = true;
			if (isShowDialog) {
				showLoadDialog("");
			}

			// Recorded before dispatch so finishLoad can drop the entry by the same id.
			mMapReqParam.put(id, new RequestParam(url, params, clazz, isShowDialog, tag, id, operate));

			// The id returned to the caller is replaced with the value execute returns.
			id = OkHttpUtils.postString().url(url).params(params).tag(tag).id(id).operate(operate).build()
					.execute(new RespondInterfaceCallBack(clazz) {

						@Override
						public void onResponse(RespondInterface iRespond, String id, String operate) {
							if (!mDestroyed) {
								String status = iRespond.getStatus();
								String statusMsg = StatusUtil.getStatusMsg(status);
								// Status codes are matched by suffix: the RESPONSE_OK suffix goes
								// to updateSuccess, "002" to handleNoData, and "015" shows a toast
								// and logs out through BaseApp without calling updateFailed. Any
								// other status, for example one ending in "500", goes to
								// updateFailed with the operate text.
								if (status.endsWith(StatusUtil.RESPONSE_OK)) {

									updateSuccess(id, iRespond);

								} else if (status.endsWith("002")) {
									handleNoData(id, statusMsg);
								} else if (status.endsWith("015"))// 登录过期
								{
									ToastUtil.showToast("无效的授权令牌，请重新登陆");
									BaseApp.getInstance().loginOut();

								} else {
									updateFailed(id, iRespond, operate);
								}
								// Runs after every status branch: it drops the recorded parameters
								// and hides the overlay.
								finishLoad(id);
							}
						}

						@Override
						public void onError(Call call, Exception e, String id) {
							if (!mDestroyed) {
								// A failure of the token refresh request logs the user out instead
								// of showing the error; while no refresh has been launched
								// UpdateTokenTag is null and equals returns false.
								if (id.equals(UpdateTokenTag)) {
									ToastUtil.showToast("登陆过期，请重新登陆");
									BaseApp.getInstance().loginOut();
								} else {
									updateError(id, e);
								}
								finishLoad(id);
							}
						}
					});
		}
		return id;
	}

	@Override
	public void updateSuccess(String id, RespondInterface iRespond) {
		// The base implementation handles only the token refresh: it stores the new access_token
		// and expires_in through ShareUtil, then replays the stored requests. A subclass that
		// overrides this must call super to keep that behaviour.
		if (id.equals(UpdateTokenTag)) {// 更新token 成功
			ResRefreshtokenDate resRefreshtokenDate = (ResRefreshtokenDate) iRespond;
			ShareUtil.setParam("access_token", resRefreshtokenDate.getData().getAccess_token());
			ShareUtil.setParam("expires_in", resRefreshtokenDate.getData().getExpires_in());
			launchAgain();
		}

	}

	/** 更新token后再次请求 */
	private void launchAgain() {
		// Each stored request is relaunched with its original task id, so responses arrive under
		// the ids callers already hold. The map is replaced only after the loop, so the iteration
		// is not disturbed.
		Set<Map.Entry<String, RequestParam>> set = mMapErrorParam.entrySet();// 重新请求
		Iterator<Map.Entry<String, RequestParam>> entries = set.iterator();
		while (entries.hasNext()) {
			Map.Entry<String, RequestParam> entry = entries.next();
			RequestParam requestParam = entry.getValue();
			String url = requestParam.getUrl();
			List<AParameter> params = requestParam.getParams();
			Class<? extends RespondInterface> clazz = requestParam.getClazz();
			boolean isShowDialog = requestParam.isShowDialog();
			Object tag = requestParam.getTag();
			String operate = requestParam.getOperate();
			String taskid = requestParam.getTaskid();
			launchRequest(url, params, clazz, isShowDialog, operate, tag, taskid);
		}
		mMapErrorParam = new HashMap<String, RequestParam>();
	}

	@Override
	public void updateFailed(String id, RespondInterface iRespond, String operate) {// 默认处理
		// With an empty operate the toast is just the status message; with operate "保存" it reads
		// the status message followed by ",保存不成功".
		String status = iRespond.getStatus();
		String statusMsg = StatusUtil.getStatusMsg(status);
		final String msg;
		if (TextUtils.isEmpty(operate)) {
			msg = statusMsg;
		} else {
			msg = TextUtils.concat(statusMsg, ",", operate, "不成功").toString();
		}
		ToastUtil.showToast(msg);

	}

	public void handleNoData(String id, String statusMsg) {
		ToastUtil.showToast(statusMsg);

	}

	/**
	 * Task id of the refresh request started by updateToken; the success and error callbacks
	 * compare incoming ids against it.
	 */
	private String UpdateTokenTag;

	/**
	 * 默认错误处理
	 * 
	 * @param id
	 * @param e
	 */
	@Override
	public void updateError(String id, Exception e) {

		// OkHttpErrorHelper turns the exception into a message; e is null when this is reached
		// from the offline path of launchRequest.
		ToastUtil.showToast(OkHttpErrorHelper.getMessage(e, getActivity()));
	}

	/**
	 * 请求数据处理完成
	 * 
	 * @param id
	 */
	protected void finishLoad(String id) {
		// Clears isLoading and hides the overlay even if other requests are still pending.
		mMapReqParam.remove(id);
		isLoading = false;
		cancelLoadDialog();
	}

	public boolean isStop() {
		return mStop;
	}

	@Override
	public boolean isDestroyed() {
		return mDestroyed;
	}

	@Override
	public void showLoadDialog(String msg) {
		// Does nothing after destruction; mViewLoading is set in onCreateView, which must have
		// run.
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

	/** 更新token */
	private void updateToken() {
		// Reads the refresh token from ShareUtil, defaulting to an empty string, and sends it with
		// the default overlay. The returned id is kept so the callbacks can recognise this
		// request.
		List<AParameter> params = new ArrayList<AParameter>();
		String refreshToken = ShareUtil.getParam("refresh_token", "");
		params.add(new AParameter("refresh_token", refreshToken));
		String url = NetUrl.get("103");
		UpdateTokenTag = launchRequest(url, params, ResRefreshtokenDate.class);
	}

	public void showNoData(int imgResId, String hintStr, View.OnClickListener listener) {
		// Inflated once per view tree and added as the last child of the body, so it draws above
		// the content; later calls only update the image, the text and the listener.
		if (mViewNoData == null) {
			mViewNoData = inflate(R.layout.base_layout__nodata);
			ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.base_frag_fl_body);
			viewGroup.addView(mViewNoData, viewGroup.getChildCount());
		}
		ImageView ivBg = ((ImageView) mViewNoData.findViewById(R.id.base_layout_nodata_img));
		ivBg.setImageResource(imgResId);

		((TextView) mViewNoData.findViewById(R.id.base_layout_nodata_tv)).setText(hintStr);
		// A null listener leaves any listener set by an earlier call in place.
		if (listener != null) {
			mViewNoData.findViewById(R.id.base_layout_nodata_ll).setOnClickListener(listener);
		}
		mViewNoData.setVisibility(View.VISIBLE);

		// Hides the error panel so that only one of the two panels is visible at a time.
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
		// Built the same way as the no-data panel: inflated once per view tree, appended last to
		// the body and reused afterwards.
		if (mViewError == null) {
			mViewError = inflate(R.layout.base_layout_error);
			ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.base_frag_fl_body);
			viewGroup.addView(mViewError, viewGroup.getChildCount());
		}
		if (listener != null) {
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

	public boolean isLoadError() {
		// True only while the error panel exists and is VISIBLE; hideError or showNoData makes it
		// false.
		return mViewError != null && mViewError.getVisibility() == View.VISIBLE;
	}

	/**
	 * 获取子界面的view
	 * 
	 * @return
	 */
	public View getViewSon() {
		// Null if getContentView returned zero or less, or before onCreateView has run.
		return mViewSon;
	}

}
