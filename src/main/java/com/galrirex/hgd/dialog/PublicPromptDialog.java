/*
 * Shows a general prompt from dialog_prompt_layout with a title, content text, a confirm button
 * and a close icon, sized to 90% by 50% of the screen and not cancelable. onCreate sizes the
 * window, then init looks up the views and makes both the icon and the button dismiss through
 * onClick. The views exist only after onCreate has run, which Dialog does on the first show, so
 * the text and listener setters must be called after show().
 */
package com.galrirex.hgd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.hgd.R;

/**
 * 通用弹出窗口
 */
public class PublicPromptDialog extends Dialog  implements View.OnClickListener{

    private static int mTheme=R.style.call_dailog;


    private TextView dialog_title,
                     dialog_content,
                     dialog_configure;


    private ImageView dialog_close;

    private Context mContext;

    /**
     * Overloads Dialog.setTitle(CharSequence): a String argument resolves here and writes into the
     * layout's own title view, which is null until onCreate has run.
     */
    public void setTitle(String title){
        dialog_title.setText(title);
    }

    public void setContentText(String content){
        dialog_content.setText(content);
    }
    public void setBtnText(String text){
        dialog_configure.setText(text);
    }
    /**
     * Replaces the default dismissing handler, so the given listener must dismiss the dialog if
     * that is wanted.
     */
    public void setConfirmListener(View.OnClickListener listener){
        dialog_configure.setOnClickListener(listener);
    }
    public void setCloseIcoListener(View.OnClickListener listener){
        dialog_close.setOnClickListener(listener);
    }

    public PublicPromptDialog(Context context, int theme) {
        super(context,theme);
        mContext=context;
    }

    protected PublicPromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext=context;
    }

    public PublicPromptDialog(Context context) {
        super(context);
        mContext=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prompt_layout);
        // Runs before init and only needs mContext, which every constructor sets. On a 1080x1920
        // screen, 0.9 and 0.5 give 972x960 pixels.
        setWindowSize(0.9,0.5);
        init();
        // The back key and outside touches no longer close the dialog; only the two controls do.
        setCancelable(false);
    }

    private void init() {
        dialog_title=(TextView) findViewById(R.id.dialog_title);
        dialog_content=(TextView) findViewById(R.id.dialog_content);
        dialog_configure=(TextView) findViewById(R.id.dialog_configure);

        dialog_close=(ImageView) findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(this);
        dialog_configure.setOnClickListener(this);
    }

    /**
     * Scales are fractions of the current display size, truncated to whole pixels, so 1.0 means
     * the full width or height.
     */
    public void setWindowSize(double scalew,double scaleh){
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽高
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * scalew);
        lp.height=(int) (d.heightPixels * scaleh);
        dialogWindow.setAttributes(lp);
        //去除背景色
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public TextView getDialog_title() {
        return dialog_title;
    }

    /**
     * Swaps the reference used by the text setters; it does not change which view is on screen.
     */
    public void setDialog_title(TextView dialog_title) {
        this.dialog_title = dialog_title;
    }

    public TextView getDialog_content() {
        return dialog_content;
    }

    public void setDialog_content(TextView dialog_content) {
        this.dialog_content = dialog_content;
    }

    public TextView getDialog_configure() {
        return dialog_configure;
    }

    public void setDialog_configure(TextView dialog_configure) {
        this.dialog_configure = dialog_configure;
    }

    public ImageView getDialog_close() {
        return dialog_close;
    }

    public void setDialog_close(ImageView dialog_close) {
        this.dialog_close = dialog_close;
    }

    @Override
    public void onClick(View view) {
        // Both controls simply dismiss; listeners set later through the setters replace these
        // cases.
        switch (view.getId()) {
            case R.id.dialog_close:
                dismiss();
                break;
            case R.id.dialog_configure:
                dismiss();
                break;
        }
    }
}
