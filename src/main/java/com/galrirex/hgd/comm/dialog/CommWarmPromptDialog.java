/*
 * Shows a non-cancelable prompt with a title, body text, a close icon and a confirm area, all
 * looked up once in the constructor. Both the close icon and the confirm area dismiss the dialog
 * by default. A setConfirm overload that takes a listener replaces the confirm area's handler, so
 * the caller's listener then decides whether the dialog closes.
 */
package com.galrirex.hgd.comm.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.support.common.dialog.Dialog;
import com.galrirex.hgd.R;

/**
 * 带有关闭按钮的弹出框
 */
public class CommWarmPromptDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private ViewGroup mVgConfirm;

    public CommWarmPromptDialog(Context context) {
        super(context, R.style.CustomDialog_NoTitle_Translucent);

        // Turned off so the dialog stays open until it is dismissed, for example through the close
        // icon or the confirm area.
        setCancelable(false);
        setContentView(R.layout.dialog_comm_close);
        // init must follow setContentView, since it looks up views in that layout.
        init();
    }

    private void init() {
        findViewById(R.id.dialog_iv_close).setOnClickListener(this);
        mTvConfirm = (TextView) findViewById(R.id.dialog_tv_confirm);
        mVgConfirm = (ViewGroup) findViewById(R.id.dialog_vg_confirm);
        mVgConfirm.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        mTvContent = (TextView) findViewById(R.id.dialog_tv_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_iv_close:
                dismiss();
                break;
            // Reached only while the confirm area still has this dialog as its listener.
            case R.id.dialog_vg_confirm:
                dismiss();
                break;
        }
    }

    @Override
    public void setTitle(int resid) {
        mTvTitle.setText(resid);
    }

    @Override
    public void setTitle(CharSequence text) {
        mTvTitle.setText(text);
    }

    public void setContent(CharSequence text) {
        mTvContent.setText(text);
    }

    public String getContent() {
        return mTvContent.getText().toString();
    }

    public void setConfirm(CharSequence text, View.OnClickListener onClickListener) {
        mTvConfirm.setText(text);
        // Replaces this dialog as the confirm listener, so a tap no longer dismisses unless the
        // given listener does so.
        mVgConfirm.setOnClickListener(onClickListener);
    }

    public void setConfirm(CharSequence text) {
        // Changes only the label; the current confirm listener stays.
        mTvConfirm.setText(text);
    }

    /**
     * 设置确定按钮的文本、监听、左侧icon
     *
     * @param text
     * @param drawableLeft
     * @param listener
     */
    public void setConfirm(CharSequence text, int drawableLeft, View.OnClickListener listener) {
        mTvConfirm.setText(text);
        mVgConfirm.setOnClickListener(listener);
        Drawable drawable = getDrawable(drawableLeft);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvConfirm.setCompoundDrawables(drawable, null, null, null);
    }
}
