/*
 * Builds BaseRequests whose JSON body holds the caller's parameters plus ver, oauth_token and a
 * sign value. AuthUtil computes sign from the URL, the post method, the stored secrets and those
 * parameters. Overloads without https_tag force plain transport. The others set the given tag and
 * first refresh VERSION from the app's version name.
 */
package com.galrirex.hgd.net;

import android.content.Context;

import com.android.volley.Response;
import com.support.framework.net.bean.AParameter;
import com.support.common.util.encrypt.AuthUtil;
import com.galrirex.hgd.auth.GlobalData;
import com.galrirex.hgd.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RequestHelper {

	/**
	 * Static and overwritten by the https_tag overloads, so the plain overloads send whatever
	 * value the last such call left, or this default.
	 */
	private static String VERSION = "1.1.0"; // 版本号

	public static BaseRequest createRequest(Context context, String url,
			List<AParameter> parameters, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		return createRequest(context, url, parameters, listener, errorListener,
				null);

	}

	public static BaseRequest createRequest(Context context, String url,
			List<AParameter> parameters, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, BaseRequest.FinishListener<JSONObject> finishListener) {
		JSONObject json = createJsonParameter(parameters, url);
		// Must run before the constructor, which reads the tag. It also resets any tag an earlier
		// call left.
		BaseRequest.setHttps_tag(0);
		BaseRequest request = new BaseRequest(context, url, json, listener,
				errorListener, finishListener);
		return request;
	}
	
	public static BaseRequest createRequest(Context context, int https_tag,String url,
			List<AParameter> parameters, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		return createRequest(context,https_tag, url, parameters, listener, errorListener,
				null);
	}
	
	public static BaseRequest createRequest(Context context, int https_tag,String url,
			List<AParameter> parameters, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, BaseRequest.FinishListener<JSONObject> finishListener) {
		
		VERSION = AppUtils.getVersionName(context);
		
		JSONObject json = createJsonParameter(parameters, url);
		BaseRequest.setHttps_tag(https_tag);
		BaseRequest request = new BaseRequest(context, url, json, listener,
				errorListener, finishListener);
		return request;
	}

	private static JSONObject createJsonParameter(List<AParameter> parameters,
			String url) {
		if (parameters == null) {
			parameters = new ArrayList<AParameter>();
		}

		// The caller's list is changed in place. Both fields are added before signing, so sign
		// covers them.
		parameters.add(new AParameter("ver", VERSION));
		parameters.add(new AParameter("oauth_token",GlobalData.getInstance().getAuth().getOauth_consumer_key()));
		

		String sign = AuthUtil.getSignature(url, "post", GlobalData
				.getInstance().getAuth().getOauth_consumer_secret(),
				GlobalData.getInstance().getAuth().getOauth_token_secret(),
				parameters);

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			int size = parameters.size();
			for (int i = 0; i < size; i++) {
				AParameter p = parameters.get(i);
				jsonObject.put(p.getName(), p.getValue());
			}
			// Added after the loop, so sign is not itself part of what was signed. For example, a
			// 303 call yields pagesize, pageindex, ver, oauth_token and sign.
			jsonObject.put("sign", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
