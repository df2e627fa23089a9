/*
 * Controller that ties one EditText to a KayboardView in an activity. The constructor turns off
 * the system soft keyboard for the field and binds itself as the view's listener. Touch and scroll
 * hooks then show or hide the view with enter and exit animations. When the show animation ends,
 * the first child of an optional ScrollView is shifted up so the field sits above the keyboard.
 * The close key hides the keyboard, and the search key forwards to the onClickSureListener if one
 * is set.
 */
package com.support.common.KayboardView;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.support.R;

public class MyKeyboardUtli implements KayboardView.onKayboardSearch {
    private boolean isToolSureBtn;
    private boolean isSureBtn;//是否有提交按钮
    private onClickSureListener surebtn;
    private EditText editText;
    private KayboardView kayboardView;
    private Activity activity;
    private static final String TAG = MyKeyboardUtli.class.getSimpleName();
    /**
     * Bounds the scroll child had just before the last shift, written by setScrollViewSave.
     */
    private Rect originalRect = new Rect();
    private ScrollView scrollView;
    private View layout;

    public int getTop() {
        return kayboardView.getTop();
    }

    public void setsetScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    private void setScrollViewSave(View v) {
        Rect rect = new Rect();
        rect.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        originalRect.set(rect);
    }

    /**
     * Shifts the scroll child up by the distance from the keyboard's top to the field's top plus
     * the field's height. For example, with field top 900, keyboard top 600 and height 80, the
     * shift is 380 px and the child's top moves from 0 to -380. Nothing moves when the field's top
     * is at or above the keyboard's top.
     */
    public void setScrollViewLayout() {
        if (scrollView.getChildCount() > 0) {
            layout = scrollView.getChildAt(0);
            setScrollViewSave(layout);
            int editTextTop = editText.getTop();
            int keyboardViewTop = getTop();
            int toScrollTop = 0;
            if (editTextTop > keyboardViewTop) {
                toScrollTop = editTextTop - keyboardViewTop + editText.getHeight();
                layout.layout(layout.getLeft(), layout.getTop() - toScrollTop, layout.getRight(), layout.getBottom() - toScrollTop);
            }
        }
    }

    /**
     * resId must name a KayboardView in the activity's current content view.
     * setShowSoftInputOnFocus needs API level 21.
     */
    public MyKeyboardUtli(Activity act, EditText editTexts, int resId) {
        editText = editTexts;
        activity = act;
        editText.setShowSoftInputOnFocus(false);
        kayboardView = (KayboardView) act.findViewById(resId);
        kayboardView.bindInputView(editText, this);
    }

    public void editTextShowKeyboard() {
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isShowing()) {
                    show();
                }
                return false;
            }
        });
    }

    public void editTextHideKeyboard(final EditText edit) {
        edit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    hide();
                }
                edit.requestFocus();
                return false;
            }
        });
    }

    public void ListviewHideKeyboard(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isShowing()) {
                    hide();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    public void show() {
        // The keyboard animates only when it is not already visible, so repeated touches do not
        // restart the animation.
        if (kayboardView.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.weather_addcity_activity_enter);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (scrollView != null) {
                        setScrollViewLayout();
                    }

                }
            });
            kayboardView.setAnimation(animation);
            kayboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (kayboardView.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.weather_addcity_activity_exit);
            kayboardView.setAnimation(animation);
            // GONE frees the keyboard's space in the layout. Any shifted scroll child is not moved
            // back here.
            kayboardView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return kayboardView.getVisibility() == View.VISIBLE ? true : false;
    }

    @Override
    public void hideKayboard() {
        if (isShowing()) {
            hide();
        }

    }

    @Override
    public void CertainKayboard() {
        if (surebtn != null) {
            surebtn.onClickSure();
        }
    }

    public boolean isToolSureBtn() {
        return isToolSureBtn;
    }

    public void setToolSureBtn(boolean isToolSureBtn) {
        this.isToolSureBtn = isToolSureBtn;
    }

    public boolean isSureBtn() {
        return isSureBtn;
    }

    public void setSureBtn(boolean isSureBtn) {
        this.isSureBtn = isSureBtn;
    }

    public void setOnClickSure(onClickSureListener surebtn) {
        this.surebtn = surebtn;
    }

    public interface onClickSureListener {//键盘绑定确定事件的
        void onClickSure();
    }
}
