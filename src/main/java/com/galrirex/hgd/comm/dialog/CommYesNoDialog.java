/*
 * Shows a two-button dialog whose title stays hidden until one of the setTitle overloads supplies
 * text. Neither button has a listener until setLeftBtn or setRight sets one, and nothing here
 * dismisses the dialog, so button taps do nothing unless those listeners act, including closing
 * it.
 */
package com.galrirex.hgd.comm.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.support.common.dialog.Dialog;
import com.galrirex.hgd.R;

/**
 * 带有确定和取消两个选项的弹出框
 */
public class CommYesNoDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mBtnLeft;
    private TextView mBtnRight;

    public CommYesNoDialog(Context context) {
        super(context, R.style.CustomDialog_NoTitle_Translucent);
        setContentView(R.layout.dialog_comm_yes_no);
        init();
    }

    private void init() {
        mBtnLeft = (TextView) findViewById(R.id.dialog_tv_left);
        mBtnRight = (TextView) findViewById(R.id.dialog_tv_right);
        mTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        mTvContent = (TextView) findViewById(R.id.dialog_tv_content);

        // Hidden by default so a dialog without a title shows only its content.
        mTvTitle.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(int resid) {
        // Either setTitle overload makes the title visible again.
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(resid);
    }

    @Override
    public void setTitle(CharSequence text) {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(text);
    }

    public void setContent(CharSequence text) {
        mTvContent.setText(text);
    }

    public void setLeftBtn(CharSequence text, View.OnClickListener listener) {
        mBtnLeft.setText(text);
        mBtnLeft.setOnClickListener(listener);
    }

    public void setRight(CharSequence text, View.OnClickListener listener) {
        mBtnRight.setText(text);
        mBtnRight.setOnClickListener(listener);
    }

}
