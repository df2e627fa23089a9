/*
 * Shows a non-cancelable reminder about one trading strategy from dialog_remind_layout, at full
 * screen width and half its height, with three action buttons and a hidden close icon. The caller
 * must hand over the strategy with setBean before any button is clicked. The first two buttons
 * record an option of 1 or 2 and post it to the endpoint stored under key "806", along with the
 * strategy's id, stock number and trade type. They close at once without waiting for the reply,
 * while the third button opens SignTradeActivityNew for the same strategy. Server replies only
 * surface as toasts on the dialog's context.
 */
package com.galrirex.hgd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.R;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.bean.StrategyBean;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.galrirex.hgd.ui.SignTradeActivityNew;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindDialog extends Dialog implements View.OnClickListener {

    private static int mTheme = R.style.call_dailog;

    private TextView dialog_title,
                     dialog_content,
                     dialog_configure1, dialog_configure2, dialog_configure3;

    private ImageView dialog_close;

    private Context mContext;

    /**
     * Class name of the context, used as the tag of the network request. Only the one-argument
     * constructor sets it; the others leave it null.
     */
    private String className;

    /**
     * Stays -1 until a button sets it; onClick only ever assigns 1 or 2 before posting.
     */
    private int option = -1;

    private StrategyBean bean;


    /**
     * Like the other text setters, this works only after onCreate has looked up the views, that is
     * after the first show().
     */
    public void setTitle(String title) {
        dialog_title.setText(title);
    }

    public void setContentText(String content) {
        dialog_content.setText(content);
    }

    public void setLeftText(String text) {
        dialog_configure1.setText(text);
    }

    public void setMiddleText(String text) {
        dialog_configure2.setText(text);
    }

    public void setRightText(String text) {
        dialog_configure3.setText(text);
    }

    public void setCloseIcoListener(View.OnClickListener listener) {
        dialog_close.setOnClickListener(listener);
    }

    public RemindDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected RemindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public RemindDialog(Context context) {
        super(context);
        this.mContext = context;
        className = mContext.getClass().getName();
    }

    public void setBean(StrategyBean bean)
    {
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_layout);
        // A scale of 1.0 takes the full display width, and 0.5 of a 1920-pixel height is 960
        // pixels.
        setWindowSize(1.0, 0.5);
        init();
        // With the close icon hidden and cancel disabled, users must leave through one of the
        // three buttons.
        setCancelable(false);
    }

    private void init() {
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_content = (TextView) findViewById(R.id.dialog_content);
        dialog_configure1 = (TextView) findViewById(R.id.dialog_configure1);
        dialog_configure2 = (TextView) findViewById(R.id.dialog_configure2);
        dialog_configure3 = (TextView) findViewById(R.id.dialog_configure3);

        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        // Hidden but still wired, so making it visible restores a plain dismiss.
        dialog_close.setVisibility(View.GONE);
        dialog_close.setOnClickListener(this);
        dialog_configure1.setOnClickListener(this);
        dialog_configure2.setOnClickListener(this);
        dialog_configure3.setOnClickListener(this);
    }

    public void setWindowSize(double scalew, double scaleh) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽高
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * scalew);
        lp.height = (int) (d.heightPixels * scaleh);
        dialogWindow.setAttributes(lp);
        //去除背景色
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public TextView getDialog_title() {
        return dialog_title;
    }

    public void setDialog_title(TextView dialog_title) {
        this.dialog_title = dialog_title;
    }

    public TextView getDialog_content() {
        return dialog_content;
    }

    public void setDialog_content(TextView dialog_content) {
        this.dialog_content = dialog_content;
    }

    public ImageView getDialog_close() {
        return dialog_close;
    }

    public void setDialog_close(ImageView dialog_close) {
        this.dialog_close = dialog_close;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:

                dismiss();
                break;

            case R.id.dialog_configure1:

                // Set before postIgnore because the request reads this field. The dismiss right
                // after does not cancel the request, which still runs and reports through
                // mContext.
                option = 1;
                postIgnore();
                dismiss();
                break;
            case R.id.dialog_configure2:

                option = 2;
                postIgnore();
                dismiss();
                break;
            case R.id.dialog_configure3:
                // The extras carry type 1 plus the strategy's stock number, name, id and trade
                // type, so bean must be non-null here.
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("stockno", bean.getStockNo());
                intent.putExtra("stockname", bean.getStockName());
                intent.putExtra("id", bean.getId());
                intent.putExtra("tradetype", bean.getTradetype());
                intent.setClass(mContext, SignTradeActivityNew.class);
                mContext.startActivity(intent);
                dismiss();
                break;

        }
    }


    /**
     * Builds the request from the current bean and option and hands it to NetManager, tagged with
     * className. Responses arrive through the Volley listeners below.
     */
    private void postIgnore(){
        List<AParameter> mParams = new ArrayList<AParameter>();
        mParams.add(new AParameter("id", Integer.valueOf(bean.getId())));
        mParams.add(new AParameter("stockno", bean.getStockNo()));
        mParams.add(new AParameter("tradetype", Integer.valueOf(bean.getTradetype())));
        mParams.add(new AParameter("option", Integer.valueOf(option)));

        BaseRequest req = RequestHelper.createRequest(mContext, StatusContanst.urlMap.get("806"), mParams,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            // Any status whose parsed code is not "001" shows the server message
                            // with a retry suffix; an empty status shows nothing.
                            String statusStr = (String) json.get("status");
                            if (!TextUtils.isEmpty(statusStr)) {
                                String code = StatusJsonUtils.getStatusCode(statusStr);
                                String msg = StatusJsonUtils.getStatusMsg(statusStr);
                                if (!code.equals("001")) {
                                    ToastUtil.showToast(mContext, msg + ",请重试");
                                }
                            }
                        } catch (JSONException e) {
                            // A missing status key only logs the stack trace, so the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors all get the same generic retry toast.
                        ToastUtil.showToast(mContext, "网络异常,请重试");
                    }
                });

        NetManager mManager = new NetManager();
        mManager.executeRequest(mContext, req, className);
    }

}
