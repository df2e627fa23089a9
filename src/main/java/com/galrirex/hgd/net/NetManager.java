/*
 * Wraps one shared Volley RequestQueue, created by init, through which requests are tagged,
 * queued, cancelled or checked. init must run before any of those static calls. The instance
 * methods add a connection check with a toast. They also keep a count of started requests, raised
 * as requests are queued and lowered by the listeners this class hands out. The error listener
 * maps each Volley error type to a user message.
 */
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
import com.support.common.util.NetUtils;
import com.support.common.util.ToastUtil;

import org.json.JSONObject;

public class NetManager {

	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static void addRequest(Request<?> request, Object tag) {
		// A null tag leaves whatever tag the request already has.
		if (tag != null) {
			request.setTag(tag);
		}
		mRequestQueue.add(request);
	}

	public static void cancelAll(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	/** True when no request under this tag is still waiting or running (a filter that cancels nothing walks the queue). */
	public static boolean checkIsCanceledByTag(final Object tag) {
		// Held in an array so the anonymous filter can write to it. The tag must be non-null
		// because equals is called on it.
		final boolean[] allCanceled = {true};
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				// A request that is already cancelled but not yet removed counts as finished here.
				if (tag.equals(request.getTag()) && !request.isCanceled()) allCanceled[0] = false;
				return false;
			}
		});
		return allCanceled[0];
	}


	/**
	 * 请求网络
	 * 
	 * @param context
	 * @param tag
	 */
	public void executeRequest(final Context context, Object tag,Request<?>... request) {
		// With no connection a toast is shown, and none of the requests is counted or queued.
		if (!NetUtils.isConnected(context)) {
			ToastUtil.showToast(context, context.getString(R.string.network_not_connected));
		} else {
			// All requests share one tag and each one raises the counter; for example, three
			// requests raise it by 3.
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
			ToastUtil.showToast(context, context.getString(R.string.network_not_connected));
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
				// The counter drops before any toast is shown. Error types not matched below also
				// lower it, with no message.
				doSubtractRequestNumber();
				// In Volley, NoConnectionError is a subclass of NetworkError, so it is excluded
				// here to reach its own branch below.
				if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
					ToastUtil.showToast(context, context.getString(R.string.network_not_connected));
				} else if (error instanceof ServerError) {
					ToastUtil.showToast(context, "服务端未响应");
				} else if (error instanceof AuthFailureError) {
					ToastUtil.showToast(context, "授权失败");
				} else if (error instanceof ParseError) {
					ToastUtil.showToast(context, "解析错误");
				} else if (error instanceof NoConnectionError) {
					ToastUtil.showToast(context, "已断开连接");
				} else if (error instanceof TimeoutError) {
					ToastUtil.showToast(context, "连接超时");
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
	public BaseRequest.FinishListener<JSONObject> finishListener() {
		return new BaseRequest.FinishListener<JSONObject>() {

			@Override
			public void onFinish() {
				doSubtractRequestNumber();
			}
		};
	}

	/**
	 * Counts requests queued through this instance's executeRequest methods that its listeners
	 * have not yet reported done.
	 */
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
		// Never goes below 0, so extra decrements from overlapping listeners are absorbed.
		if (mRequestNumber > 0) {
			--mRequestNumber;
		}
	}

	public void addRequestNumber() {
		++mRequestNumber;
	}

}
