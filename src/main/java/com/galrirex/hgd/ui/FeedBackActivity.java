/*
 * Collects free-text feedback and posts it to the server. onClick checks a commit in order: the
 * text must be non-empty, at most 500 characters, and the device must be online; only then does
 * feedBack build the parameter list and queue the request through NetManager. A 001 status code
 * shows a confirmation toast and closes the screen, other codes show the server's status message,
 * and network errors show a retry toast.
 */
package com.galrirex.hgd.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.galrirex.hgd.utils.AppUtils;
import com.support.common.util.NetUtils;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

    private EditText editText;
    /**
     * Text captured on commit and read by feedBack when building the content parameter.
     */
    private String edit;

    @Override
    protected void setContentId() {
        this.setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void initTitleBar() {

        ((ImageView) findViewById(R.id.home)).setImageResource(R.drawable.icon_return);
        ((TextView) findViewById(R.id.title)).setText(R.string.feed_tip);
        findViewById(R.id.addhold).setVisibility(View.GONE);
        findViewById(R.id.home).setOnClickListener(this);
    }

    @Override
    protected void initUIView() {
        editText = ((EditText) findViewById(R.id.edit_content));
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    protected void onUIPaused() {

    }

    @Override
    protected void onUIResumed() {

    }

    @Override
    protected void onUIDeystoryed() {

    }

    @Override
    protected void onBackEvent() {
        finish();
    }

    @Override
    protected void setFrameMargin() {
        LinearLayout mView = (LinearLayout) findViewById(R.id.feed_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
        params.topMargin =statusBarHeight;
        mView.setLayoutParams(params);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.home:
                // The soft keyboard is hidden before going back.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                super.onBackPressed();
                break;
            case R.id.commit:
                edit = editText.getText().toString();
                // Each failed check shows a toast and breaks out of the switch without sending
                // anything.
                if (TextUtils.isEmpty(edit)) {
                    ToastUtil.showToast(this, "输入内容不能为空");
                    break;
                }
                // Length counts Java chars, so 500 is allowed and 501 is rejected.
                if (edit.length() > 500) {
                    ToastUtil.showToast(this, "请限制内容字数在500字以内");
                    break;
                }
                if (!NetUtils.isConnected(this)) {
                    ToastUtil.showToast(this, getString(R.string.network_not_connected));
                    break;
                }
                feedBack();
                break;
            default:
                break;
        }
    }

    private void feedBack() {
        List<AParameter> params = new ArrayList<AParameter>();
        // Email is sent empty and apptype as the integer 1, alongside the device info from
        // AppUtils.
        params.add(new AParameter("email", ""));
        params.add(new AParameter("content", edit));
        params.add(new AParameter("apptype", Integer.valueOf(1)));
        params.add(new  AParameter("deviceinfo", AppUtils.getDeviceInfo(this)));
        // The request URL is the entry stored under key 105 in StatusContanst.urlMap.
        BaseRequest req = RequestHelper.createRequest(this, StatusContanst.urlMap.get("105"), params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject json) {
                try {
                    String status=(String) json.get("status");
                    // The status string is split by StatusJsonUtils into a code and a message; an
                    // empty status leaves the screen unchanged with no toast.
                    if (!TextUtils.isEmpty(status)) {
                        String status_code = StatusJsonUtils.getStatusCode(status);
                        String status_msg = StatusJsonUtils.getStatusMsg(status);
                        if ("001".equals(status_code)) {
                            //意见提交了
                            ToastUtil.showToast(FeedBackActivity.this, "意见已经提交");
                            FeedBackActivity.this.finish();
                        } else {
                            ToastUtil.showToast(FeedBackActivity.this, status_msg);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the user sees nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(FeedBackActivity.this, "意见提交失败，请稍后重试");
            }
        });
        NetManager netManager = new NetManager();
        // The request is queued tagged with this activity's TAG.
        netManager.executeRequest(this, req, TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {

    }
}
