/*
 * Base dialog built with a given theme, plus a helper that loads a drawable resource through the
 * dialog's context.
 */
package com.support.common.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 对话框基类
 */
public class Dialog extends android.app.Dialog {

    public Dialog(Context context, int theme) {
        super(context, theme);
    }

    public Drawable getDrawable(int id) {
        return getContext().getResources().getDrawable(id);
    }
}
