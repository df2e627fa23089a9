package com.galrirex.hgd.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.galrirex.hgd.R;
import com.galrirex.hgd.utils.NetUtils;
import com.galrirex.hgd.utils.ToastUtils;

import org.json.JSONObject;

public class NetManager {

	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static void addRequest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setTag(tag);
		}
		mRequestQueue.add(request);
	}

	public static void cancelAll(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	public static boolean checkIsCanceledByTag(Object tag) {
		return mRequestQueue.checkIsAllCanceledByTag(tag);
	}


	/**
	 * 请求网络
	 * 
	 * @param context
	 * @param tag
	 */
	public void executeRequest(final Context context, Object tag,Request<?>... request) {
		if (!NetUtils.isConnected(context)) {
			ToastUtils.showShort(context, R.string.network_not_connected);
		} else {
			for (int i = 0; i < request.length; i++) {
				addRequestNumber();
				addRequest(request[i], tag);
			}
		}
	}
	
	/**
	 * 请求网络
	 * 
	 * @param context
	 * @param tag
	 */
	public void executeRequest(final Context context, Request<?> request, Object tag) {
		if (!NetUtils.isConnected(context)) {
			ToastUtils.showShort(context, R.string.network_not_connected);
		} else {
			addRequestNumber();
			addRequest(request, tag);
		}
	}



	/**
	 * 网络访问统一错误返回结果处理
	 * 
	 * @param context
	 */
	public Response.ErrorListener errorListener(final Context context) {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				doSubtractRequestNumber();
				if (error instanceof NetworkError) {
					ToastUtils.showShort(context, R.string.network_not_connected);
				} else if (error instanceof ServerError) {
					ToastUtils.showShort(context, "服务端未响应");
				} else if (error instanceof AuthFailureError) {
					ToastUtils.showShort(context, "授权失败");
				} else if (error instanceof ParseError) {
					ToastUtils.showShort(context, "解析错误");
				} else if (error instanceof NoConnectionError) {
					ToastUtils.showShort(context, "已断开连接");
				} else if (error instanceof TimeoutError) {
					ToastUtils.showShort(context, "连接超时");
				}
			}
		};
	}

	/**
	 * 访问统一正确返回处理
	 * 
	 * 
	 * @return
	 */
	public Response.Listener<JSONObject> responseListener() {
		return new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				doSubtractRequestNumber();
			}
		};
	}

	/**
	 * 访问统一结束处理
	 * 
	 * 
	 * @return
	 */
	public Response.FinishListener<JSONObject> finishListener() {
		return new Response.FinishListener<JSONObject>() {

			@Override
			public void onFinish() {
				doSubtractRequestNumber();
			}
		};
	}

	private int mRequestNumber = 0;

	public boolean isFinishedAll() {
		return mRequestNumber == 0;
	}

	public void dismissLoadingIfAllRequestFinished() {
		if (isFinishedAll()) {
		}
	}

	public void doSubtractRequestNumber() {
		subtractRequestNumber();
		dismissLoadingIfAllRequestFinished();
	}

	public synchronized void subtractRequestNumber() {
		if (mRequestNumber > 0) {
			--mRequestNumber;
		}
	}

	public void addRequestNumber() {
		++mRequestNumber;
	}

}
