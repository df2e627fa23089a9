/*
 * Hosts content in a full-screen dialog that fades its backdrop in and slides the content up from
 * the bottom, then reverses both before dismissing. setContentView wraps the given content in a
 * backdrop layout and keeps both views in fields, so it must run before show or hideDialog uses
 * them. A tap on the backdrop starts hideDialog, while taps on the content are absorbed because
 * the content is made clickable.
 */
package com.galrirex.hgd.comm.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.support.common.dialog.FullDialog;
import com.galrirex.hgd.R;
import com.galrirex.hgd.model.SimpleAnimatorListener;

/**
 * 从底部显示，布局全屏的父类
 */
public class CommFullBottomDialog extends FullDialog implements View.OnClickListener {

    //显示动画持续时间
    public static final int ANIM_DURATION = 220;
    //背景动画控件
    private ViewGroup mViewBg;
    //内容控件
    private View mViewLayout;


    public CommFullBottomDialog(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the resource and routes it through the View overload, so it is wrapped in the
        // backdrop too.
        setContentView(inflate(layoutResID));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The params argument is not used; the content is wrapped exactly as in the
        // single-argument overload.
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        mViewBg = (ViewGroup) inflate(R.layout.dialog_comm_full_bottom);
        mViewLayout = view;
        // A clickable content view consumes its own taps, so only taps outside it reach the
        // backdrop listener and close the dialog.
        mViewLayout.setClickable(true);
        mViewBg.addView(mViewLayout);
        mViewBg.setOnClickListener(this);
        super.setContentView(mViewBg);
    }

    @Override
    public void onClick(View v) {
        hideDialog();
    }

    @Override
    public void show() {
        ObjectAnimator showBg = ObjectAnimator.ofFloat(mViewBg, "alpha", 0, 1.0F);
        showBg.setDuration(ANIM_DURATION);
        showBg.start();

        // The slide starts just before the first draw, once the content has been laid out and its
        // height is known.
        mViewLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on its first call so the slide starts once per show; returning true lets
                // that frame draw.
                mViewLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // Starts one full content height below its resting place, e.g. content 400 px tall
                // moves from 400 to 0.
                ObjectAnimator showList = ObjectAnimator.ofFloat(mViewLayout, "translationY",
                        mViewLayout.getHeight(), 0);
                showList.setDuration(ANIM_DURATION);
                showList.start();
                return true;
            }
        });
        super.show();
    }

    private void hideDialog() {
        ObjectAnimator show = ObjectAnimator.ofFloat(mViewBg, "alpha", 1.0F, 0);
        show.setDuration(ANIM_DURATION);
        show.start();

        ObjectAnimator showList = ObjectAnimator.ofFloat(mViewLayout, "translationY",
                0, mViewLayout.getHeight());
        showList.setDuration(ANIM_DURATION);
        showList.start();
        // Dismissal waits for the slide to end, and the fade uses the same duration, so both
        // finish before the dialog closes.
        showList.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
    }
}
