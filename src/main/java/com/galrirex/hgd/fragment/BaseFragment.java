/*
 * Common base for the app's fragments. onAttach keeps the host as mActivity, builds a
 * UserInfoHelper and calls NetManager.init, every lifecycle step is logged under TAG, and
 * onResume/onPause bracket a MobclickAgent page view. Its Volley response, error and finish
 * callbacks have empty bodies, so a subclass that passes itself as a listener must override them
 * to react.
 */
package com.galrirex.hgd.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.galrirex.hgd.biz.UserInfoHelper;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.support.common.util.log.LogUtil;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements Response.Listener<JSONObject>, Response.ErrorListener, BaseRequest.FinishListener<JSONObject> {
	
	/**
	 * The runtime subclass's simple name, so logs and page statistics are per concrete fragment. A
	 * subclass field with the same name does not change what these methods use.
	 */
	public String TAG = getClass().getSimpleName();
	
	/**
	 * Set in onAttach and null before then; subclasses use it as their Context.
	 */
	public Context mActivity;
	public UserInfoHelper infoHelper;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		infoHelper = new UserInfoHelper(activity);
		NetManager.init(activity);
		LogUtil.i(TAG, "onAttach----------------");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i(TAG, "onCreate----------------");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i(TAG, "onCreateView----------------");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtil.i(TAG, "onViewCreated----------------");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(TAG, "onResume----------------");
		// onPageStart here and onPageEnd in onPause must stay paired under the same TAG.
		MobclickAgent.onPageStart(TAG); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i(TAG, "onPause----------------");
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.i(TAG, "onDestroyView----------------");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.i(TAG, "onDetach----------------");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "onDestroy----------------");
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onResponse(JSONObject response) {
		
	}
	
}
