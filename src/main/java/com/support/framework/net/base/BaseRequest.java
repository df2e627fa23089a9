/*
 * A Volley request that sends an encoded body and turns the reply into the RespondInterface class
 * given at construction. The constructor encodes the parameters with CodeUtil and starts a timer.
 * parseNetworkResponse stops the timer, reads the reply envelope and decrypts its payload when
 * flagged. It then passes the text to DataUtil.analyzeJson, which reads the target class back
 * through getCls, and stamps the result with this request's task id. Any failure on that path is
 * delivered as a ParseError.
 */
package com.support.framework.net.base;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.support.Config;
import com.support.common.util.CodeUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.net.DataUtil;
import com.support.framework.net.bean.EncodeRespond;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 重写了JSON返回的解析
 * 
 */
public class BaseRequest extends JsonRequest<RespondInterface> {
	public static final String TAG = BaseRequest.class.getSimpleName();
	private Class<? extends RespondInterface> mClass;
	private String taskId;// 网络请求标识
	/**
	 * Holds the construction time in milliseconds until a response is parsed, then the elapsed
	 * milliseconds.
	 */
	private long mTime;

	public BaseRequest(String url, String params,
			Class<? extends RespondInterface> cls,
			Response.Listener<RespondInterface> listener,
			Response.ErrorListener errorListener) {
		// The relative url is joined to Config.URL and always sent as POST.
		this(Method.POST, Config.URL + url, params, cls, listener, errorListener);
	}

	public BaseRequest(int method, String url, String params,
			Class<? extends RespondInterface> cls,
			Response.Listener<RespondInterface> listener,
			Response.ErrorListener errorListener) {
		// Only the encoded form of params becomes the body; the plain params are just logged.
		super(method, url, CodeUtil.getEncodeStr(params), listener,
				errorListener);
		mClass = cls;
		mTime = System.currentTimeMillis();
		LogUtil.i(TAG, "===============request==============");
		LogUtil.i(TAG, url);
		LogUtil.i(TAG, "参数：" + params);
	}

	@Override
	protected Response<RespondInterface> parseNetworkResponse(
			NetworkResponse response) {
		mTime = System.currentTimeMillis() - mTime;
		LogUtil.w(TAG, "================respond====================");
		LogUtil.w(TAG, getUrl() + " 用时：" + mTime);
		Response<RespondInterface> result;
		try {

			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			LogUtil.w(TAG, "返回数据：" + jsonString);

			GsonBuilder gbuilder = new GsonBuilder();
			Gson gson = gbuilder.create();
			// Every reply is first read as an EncodeRespond envelope to learn whether its data
			// field is encrypted.
			EncodeRespond result1 = gson.fromJson(jsonString,
					EncodeRespond.class);

			// 加密的数据需要先解密
			if (result1.isEncrypt()) {
				// The data field must be JSON object text, since it is parsed into a JSONObject
				// before CodeUtil decodes it; the decoded text replaces the whole reply.
				jsonString = result1.getData();
				jsonString = CodeUtil.getDecodeStr(new JSONObject(jsonString));
				LogUtil.w(TAG, "解密后的数据：" + jsonString);
			}

			RespondInterface object = DataUtil.analyzeJson(jsonString, this);

			// The task id lets a listener match this response to the request it launched.
			object.setTaskId(getTaskId());
			result = Response.success(object,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (Exception e) {
			LogUtil.e(TAG, "解析数据出错：" + getUrl() + "\n" + e.toString());
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		// The same fixed values go with every request; a new map is built on each call.
		headers.put("usertoken", "YOUR_USER_TOKEN");
		headers.put("userid", "1");
		headers.put("openid", "YOUR_OPEN_ID");
		headers.put("brokerno", "001");
		headers.put("deptNo", "0");
		return headers;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public Class<? extends RespondInterface> getCls() {
		return mClass;
	}

	public void setCls(Class<? extends RespondInterface> cls) {
		this.mClass = cls;
	}

}
