/*
 * Dialog using the platform's translucent no-title theme. Its helper inflates a layout with no
 * parent, so the root's layout params from XML are not applied.
 */
package com.support.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 全屏、背景透明的对话框
 */
public class FullDialog extends android.app.Dialog {

    public FullDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    protected View inflate(int layoutResID) {
        return LayoutInflater.from(getContext()).inflate(layoutResID, null);
    }
}
