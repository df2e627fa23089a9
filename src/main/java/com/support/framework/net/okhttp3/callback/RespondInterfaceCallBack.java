/*
 * Turns an HTTP response into an instance of the class given to the constructor. The body is read
 * as text and decoded when its JSON says it is encrypted. It is then either mapped through
 * DataUtil.analyzeJson or, when the status ends in "002", replaced by an empty instance that
 * carries only the status.
 */
package com.support.framework.net.okhttp3.callback;

import com.support.common.util.CodeUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.net.DataUtil;
import com.support.framework.net.base.RespondInterface;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络响应回调的解析
 */
public abstract class RespondInterfaceCallBack extends Callback<RespondInterface> {

    /**
     * 获取回调类的类型
     */
    private Class<? extends RespondInterface> mClass;

    public RespondInterfaceCallBack(Class<? extends RespondInterface> clazz) {
        this.mClass = clazz;
    }

    /**
     * 解析网络请求回调数据
     *
     * @param respond
     * @return RespondInterface
     */
    @Override
    public RespondInterface parseNetworkResponse(Response respond) throws Exception {

        // A response body can be read only once, so every later step works on this string.
        String data = respond.body().string();

        LogUtil.w("OkHttpUtils","================respond====================");
        // 先判断这个respond是否是加密过的
        JSONObject jsonEncrypt = new JSONObject(data);
        boolean isEncrypt = false;
        // Without an "encrypt" key, the body is treated as plain JSON.
        if (jsonEncrypt.has("encrypt")) {
            isEncrypt = jsonEncrypt.getBoolean("encrypt");
        }
        if (isEncrypt) {
            // 看到数据 是加密过的 则解密
            data = CodeUtil.getDecodeStr(jsonEncrypt);
            LogUtil.w("OkHttpUtils","解密后的数据："+data);
        }else {
            LogUtil.w("OkHttpUtils","数据没有加密 "+data);
        }

        // 判断status是否以002结尾
        JSONObject jsonStatus = new JSONObject(data);
        // getString throws if "status" is missing, and that exception propagates out of
        // parseNetworkResponse.
        String status = jsonStatus.getString("status");

        RespondInterface analyzeJson=null;
        if (status.endsWith("002")) {

            // This needs a no-argument constructor in mClass; for a status such as "100002" the
            // body is not parsed any further.
            analyzeJson = mClass.newInstance();
            analyzeJson.setStatus(status);
        } else {
            analyzeJson = DataUtil.analyzeJson(data, mClass);
        }

        return analyzeJson;
    }


}
