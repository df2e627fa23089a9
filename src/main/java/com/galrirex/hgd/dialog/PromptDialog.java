/*
 * Declares a Dialog subclass that also acts as a click listener. Its constructors only forward to
 * Dialog, and onClick does nothing, so it shows whatever content a caller gives it.
 */
package com.galrirex.hgd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class PromptDialog extends Dialog  implements View.OnClickListener{

    private PromptDialog dialog;
    private Context mContext;

    public PromptDialog(Context context, int theme) {
        super(context, theme);

    }

    protected PromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {

    }
}
