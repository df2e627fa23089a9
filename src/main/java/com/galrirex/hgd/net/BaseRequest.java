/*
 * Builds POST requests whose body is a JSON object and whose target is a base address plus a
 * relative path, and parses each reply body into a JSONObject. The static https_tag is read when a
 * request is constructed to pick the base address, so it has to be set just before construction,
 * as RequestHelper does. Every request carries three identity headers read from ShareUtil and gets
 * one retry. After Volley hands a response or an error to its listener, an optional FinishListener
 * is told, so a caller can count requests that have ended.
 */
package com.galrirex.hgd.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.support.common.util.log.LogUtil;
import com.support.common.util.ShareUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest extends JsonRequest<JSONObject> {

	
	/**
	 * Shared by all requests and read only in the constructor: 1 selects NetConfig.HTTPS_URL_PORT,
	 * and any other value selects NetConfig.URL_PORT.
	 */
	private static int https_tag = 0;		//标识 0 http 1 https 
	private Context mContext;
	private FinishListener<JSONObject> mFinishListener;

	/** Told once a request has ended, after its response or its error has been delivered. */
	public interface FinishListener<T> {
		void onFinish();
	}

	/**
	 * The listener runs first and the finish callback after it, so onFinish sees the listener's
	 * work already done.
	 */
	@Override
	protected void deliverResponse(JSONObject response) {
		super.deliverResponse(response);
		if (mFinishListener != null) mFinishListener.onFinish();
	}

	/**
	 * Parse failures from parseNetworkResponse also arrive here, so onFinish fires for them too.
	 */
	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
		if (mFinishListener != null) mFinishListener.onFinish();
	}

	public BaseRequest(Context context, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this(context, url, jsonRequest, listener, errorListener, null);
	}

	public BaseRequest(Context context, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
			FinishListener<JSONObject> finishListener) {
		super(Method.POST, https_tag == 1 ? NetConfig.HTTPS_URL_PORT + url : NetConfig.URL_PORT + url,
				jsonRequest == null ? null : jsonRequest.toString(),
				listener, errorListener);
		mFinishListener = finishListener;

		mContext = context;
		// Under Volley's DefaultRetryPolicy with multiplier 1.0, an attempt that Volley retries is
		// tried once more, and its timeout grows from 15000 to 30000 ms.
		setRetryPolicy(new DefaultRetryPolicy(NetConfig.TIME_OUT,
				1,
				1.0F));

		LogUtil.i("JsonRequest", "===============request==============");
		LogUtil.i("JsonRequest", https_tag == 1 ? NetConfig.HTTPS_URL_PORT + url : NetConfig.URL_PORT + url);
		LogUtil.i("JsonRequest",
				jsonRequest == null ? null : jsonRequest.toString());
		LogUtil.i("JsonRequest", "====================================");
	}

	
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> responseNew;

		try {
			// The charset comes from the Content-Type header. An unsupported charset, or a body
			// that is not a JSON object, becomes a ParseError.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			LogUtil.i("JsonRequest", "===============response==============");
			LogUtil.i("JsonRequest", jsonString);
			LogUtil.i("JsonRequest", "====================================");
			responseNew = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			responseNew = Response.error(new ParseError(e));
		} catch (JSONException je) {
			responseNew = Response.error(new ParseError(je));
		}
		return responseNew;
	}

	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Each value falls back to its default when nothing is stored. The casts need access_token
		// and openid to be stored as Strings and csorid as an Integer; for example, with no csorid
		// the userid header is "0".
		Map<String, String> headers = new HashMap<String, String>();
		//access_token
		headers.put("usertoken", (String)ShareUtil.getParam("access_token", "abc"));
		//csorid
		headers.put("userid", ""+(Integer)ShareUtil.getParam("csorid",0));
		//openid
		headers.put("openid",(String)ShareUtil.getParam("openid", "abc"));
		return headers;
	}
	
	public static int getHttps_tag() {
		return https_tag;
	}
	
	public static void setHttps_tag(int https_tag) {
		BaseRequest.https_tag = https_tag;
	}
}
