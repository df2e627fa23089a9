/*
 * Offers one method per server request code (301, 302, 303, 310, 401, 801); each builds a signed
 * POST through RequestHelper and queues it with NetManager. Each method tags its request with the
 * calling context's class name plus the code. It sends only when NetManager reports no live
 * request under that tag, so repeated calls from one screen do not stack requests of the same
 * kind. The endpoint path for each code comes from StatusContanst.urlMap. A method returns false
 * only when the network check in executeRequest fails; a skipped duplicate also returns true.
 */
package com.galrirex.hgd.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.constant.StatusContanst;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.utils.NetWorkTypeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 网络请求规约
 * 
 */
public class HttpManagerTan {

    private final static String TAG = HttpManagerTan.class.getSimpleName();
    /**
     * Lazily created by getHttpManagerTan. The class holds no other state, so the instance only
     * groups the methods.
     */
    private static HttpManagerTan httpManagerTan = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static HttpManagerTan getHttpManagerTan() {
        if (null == httpManagerTan) {
            httpManagerTan = new HttpManagerTan();
        }
        return httpManagerTan;
    }

    /**
     * 301 持仓数据
     */
    public boolean loadPostHoldData(Context context,
                                    Response.Listener<JSONObject> Lisener, Response.ErrorListener errorListeners) {
        // A context of class a.b.Home gives the tag "a.b.Home301". A second call from the same
        // class before the first request finishes takes the else branch.
        String posttab = context.getClass().getName() + "301";
        if (NetManager.checkIsCanceledByTag(posttab)) {
            Response.ErrorListener error;
            // The caller's listener wins; the local fallback is used only when it is null.
            if (errorListeners != null) {
                error = errorListeners;
            } else {
                error = errorListener(context);
            }
            // Left empty, but RequestHelper still adds ver, oauth_token and sign to the body.
            List<AParameter> parameter = new ArrayList<AParameter>();
            BaseRequest req = RequestHelper.createRequest(context,
                    StatusContanst.urlMap.get("301"), parameter, Lisener,
                    error);
            // The request is built and queued only after the duplicate check, so a skipped call
            // creates no request and no signature.
            return executeRequest(context, req, posttab);
        } else {
            // The earlier request is still live, so nothing new is sent, yet the caller still gets
            // true.
            LogUtil.d("holddata", "重复持仓数据");
            return true;
        }

    }

    /**
     * 302 资产状况
     */
    public boolean loadPostAssetPosition(Context context,
                                         Response.Listener<JSONObject> Lisener, Response.ErrorListener errorListeners) {
        String posttab = context.getClass().getName() + "302";
        if (NetManager.checkIsCanceledByTag(posttab)) {
            Response.ErrorListener error;
            if (errorListeners != null) {
                error = errorListeners;
            } else {
                error = errorListener(context);
            }
            List<AParameter> parameter = new ArrayList<AParameter>();
            BaseRequest req = RequestHelper.createRequest(context,
                    StatusContanst.urlMap.get("302"), parameter, Lisener,
                    error);
            return executeRequest(context, req, posttab);
        } else {
            LogUtil.d("holddata", "重复资产状况");
            return true;
        }
    }

    /**
     * 303 个股资讯
     */
    public boolean loadPostStockNews(Context context, String pagesize, String pageindex,
                                     Response.Listener<JSONObject> Lisener, Response.ErrorListener errorListeners) {
        String posttab = context.getClass().getName() + "303";
        if (NetManager.checkIsCanceledByTag(posttab)) {
            Response.ErrorListener error;
            if (errorListeners != null) {
                error = errorListeners;
            } else {
                error = errorListener(context);
            }
            List<AParameter> parameter = new ArrayList<AParameter>();
            // Sent as given by the caller, alongside the ver, oauth_token and sign fields that
            // RequestHelper adds.
            parameter.add(new AParameter("pagesize", pagesize));
            parameter.add(new AParameter("pageindex", pageindex));
            BaseRequest req = RequestHelper.createRequest(context,
                    StatusContanst.urlMap.get("303"), parameter, Lisener,
                    error);
            return executeRequest(context, req, posttab);
        } else {
            LogUtil.d("holddata", "重复个股资讯");
            return true;
        }
    }

    /**
     * 310 买卖记录
     */
    public boolean loadPostBuySellRecords(Context context, String pagesize, String pageindex,
                                          Response.Listener<JSONObject> Lisener, Response.ErrorListener errorListeners) {
        String posttab = context.getClass().getName() + "310";
        if (NetManager.checkIsCanceledByTag(posttab)) {
            Response.ErrorListener error;
            if (errorListeners != null) {
                error = errorListeners;
            } else {
                error = errorListener(context);
            }
            List<AParameter> parameter = new ArrayList<AParameter>();
            parameter.add(new AParameter("pagesize", pagesize));
            // The pageindex argument is sent under the name minid, while request 303 sends it as
            // pageindex.
            parameter.add(new AParameter("minid", pageindex));
            BaseRequest req = RequestHelper.createRequest(context,
                    StatusContanst.urlMap.get("310"), parameter, Lisener,
                    error);
            return executeRequest(context, req, posttab);
        } else {
            LogUtil.d("holddata", "重复买卖记录列表");
            return true;
        }
    }

    /**
     * 401 异动
     */
    public boolean loadPostIndex(Context context, String pagesize, String pageindex,
                                 Response.Listener<JSONObject> Lisener, Response.ErrorListener errorListeners) {
        String posttab = context.getClass().getName() + "401";
        // The 401 and 801 branches log the same duplicate message, so the log text alone does not
        // tell them apart.
        if (NetManager.checkIsCanceledByTag(posttab)) {
            Response.ErrorListener error;
            if (errorListeners != null) {
                error = errorListeners;
            } else {
                error = errorListener(context);
            }
            List<AParameter> parameter = new ArrayList<AParameter>();
            parameter.add(new AParameter("pagesize", pagesize));
            parameter.add(new AParameter("pageindex", pageindex));
            BaseRequest req = RequestHelper.createRequest(context,
                    StatusContanst.urlMap.get("401"), parameter, Lisener,
                    error);
            return executeRequest(context, req, posttab);
        } else {
            LogUtil.d("holddata", "重复异动列表");
            return true;
        }
    }

    /**
     * 801 策略列表
     */
    public boolean loadStrategyList(Context context, String pagesize, int minid,
                                    Response.Listener<JSONObject> Lisener, Response.ErrorListener errorListeners) {
        String posttab = context.getClass().getName() + "801";
        if (NetManager.checkIsCanceledByTag(posttab)) {
            Response.ErrorListener error;
            if (errorListeners != null) {
                error = errorListeners;
            } else {
                error = errorListener(context);
            }
            List<AParameter> parameter = new ArrayList<AParameter>();
            parameter.add(new AParameter("pagesize", pagesize));
            // Unlike pagesize, minid arrives as an int and is boxed before it is wrapped.
            parameter.add(new AParameter("minid", Integer.valueOf(minid)));
            BaseRequest req = RequestHelper.createRequest(context,
                    StatusContanst.urlMap.get("801"), parameter, Lisener,
                    error);
            return executeRequest(context, req, posttab);
        } else {
            LogUtil.d("holddata", "重复异动列表");
            return true;
        }
    }


    /**
     * 执行网络请求，首先对网络进行判断
     *
     * @param context
     * @param request
     * @param postTag
     * @return
     */
    private boolean executeRequest(Context context, Request<?> request,
                                   String postTag) {
        // When NetWorkTypeUtils.isNetType returns 0, execution stops here: nothing is queued, no
        // toast is shown, and the caller gets false.
        if (NetWorkTypeUtils.isNetType(context) == 0) {
            return false;
        } else {
            // Later calls to checkIsCanceledByTag look for the tag set here.
            NetManager.addRequest(request, postTag);
            return true;
        }
    }

    /**
     * Fallback handed to RequestHelper when a caller passes no error listener; its handler has an
     * empty body.
     */
    private Response.ErrorListener errorListener(final Context activity) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

}
