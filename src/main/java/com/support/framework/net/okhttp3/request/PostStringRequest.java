/*
 * Sends parameters as an encoded text POST. buildRequestBody turns the parameters, plus version
 * and token entries, into a JSON string and encodes it with CodeUtil. It then wraps the result as
 * text/plain UTF-8, and buildRequest posts it on the builder inherited from the superclass.
 * Headers come from DefaultHeaderRequest.
 */
package com.support.framework.net.okhttp3.request;

import com.support.BaseApp;
import com.support.Config;
import com.support.common.util.CodeUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.net.bean.AParameter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PostStringRequest extends DefaultHeaderRequest {
    private static MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");


    public PostStringRequest(String url, Object tag, List<AParameter> params, String id, String operate) {
        super(url, tag, params, id, operate);
    }

    @Override
    protected RequestBody buildRequestBody() {

        String requestBody = createJsonParameter(params,url);

        // Only the encoded form is sent; the log lines below show the plain JSON instead.
        String encodeStr = CodeUtil.getEncodeStr(requestBody);

        LogUtil.i("OkHttpUtils","===============request==============");
        LogUtil.i("OkHttpUtils",Config.URL+url);
        LogUtil.i("OkHttpUtils","参数："+requestBody);

        return RequestBody.create(MEDIA_TYPE_PLAIN,encodeStr);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }

    /**
     * 创建jsonParameter参数
     *
     * @param params
     *            参数 可为空
     * @param httpUrl
     *            http地址
     * @return json字符串
     */
    private String createJsonParameter(List<AParameter> params, String httpUrl) {
        if (params == null) {
            // A null list is replaced so that the two fixed entries can still be added.
            params = new ArrayList<AParameter>();
        }

        // When params is non-null, these entries are added to that same list object.
        params.add(new AParameter("ver",SystemUtil.getVersionName(BaseApp.getContext())));
        params.add(new AParameter("oauth_token","YOUR_OAUTH_TOKEN"));

        JSONObject json = new JSONObject();

        try {
            for (int i = 0; i < params.size(); i++) {
                AParameter bean = params.get(i);
                String name = bean.getName();
                Object value = bean.getValue();
                // JSONObject.put replaces an earlier value under the same name, so the last
                // duplicate wins; a null value removes the name.
                json.put(name, value);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a JSON error the body becomes an empty string before encoding.
        return "";
    }
}
