/*
 * Same scaffolding as BaseActivity for FragmentActivity subclasses. onCreate sets a portrait,
 * title-less window and calls setContentId, initTitleBar and initUIView in that order, and the
 * lifecycle callbacks forward to the abstract onUI hooks. Each instance stays in AppStack from
 * onCreate to onDestroy, and MobclickAgent is told on resume and pause. On API 19 and above the
 * status bar turns translucent and tinted after setFrameMargin has moved the content down. Unlike
 * BaseActivity, it neither initialises NetManager nor reports page start and end.
 */
package com.galrirex.hgd.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.hgd.biz.UserInfoHelper;
import com.support.framework.helper.AppStack;
import com.galrirex.hgd.utils.AppUtils;
import com.support.common.util.SystemBarTintManager;

/**
 * 所有fragmentactivity的父类,提供了基本方法和便于管理
 */

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /** 打印日志标题 */
    public String TAG = getClass().getSimpleName();

    /** 用户信息处理辅助类 **/
    public UserInfoHelper infoHelper;

    /** 状态栏高度 */
    public int statusBarHeight;

    /**
     * 设置Activity的id
     * */
    abstract protected void setContentId();

    /**
     * 标题栏初始化以及相应设置
     * */
    abstract protected void initTitleBar();

    /**
     * 初始化UI,如设置监听事件,填充相应控件的数据等
     * */
    abstract protected void initUIView();

    /**
     * UI暂停时需处理的动作:保存信息
     * */
    abstract protected void onUIPaused();

    /**
     * UI恢复时需处理的动作:恢复信息
     * */
    abstract protected void onUIResumed();

    /**
     * UI销毁时需处理的动作:清除信息
     * */
    abstract protected void onUIDeystoryed();

    /**
     * 返回时处理的动作:点击手机自带的返回键或者返回按钮 注:如果要finish Activity,记得先调用super.onBackPressed()
     * */
    abstract protected void onBackEvent();

    /**
     * 设置框架边距
     */
    abstract protected void setFrameMargin();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentId, as window features cannot be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Subclass views exist only after this, so initTitleBar and initUIView must follow it.
        setContentId();
        infoHelper = new UserInfoHelper(this);
        // Read before setTranslucentStatus calls setFrameMargin, which uses this height.
        statusBarHeight = AppUtils.getStatusHeight(this);
        // Paired with the AppStack.remove in onDestroy, so AppStack includes this activity while
        // it is alive.
        AppStack.add(this);
        initTitleBar();
        initUIView();

        // Placed after initUIView so setFrameMargin can adjust views that are already set up.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#C32525"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        onUIResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        onUIPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onUIDeystoryed();
        AppStack.remove(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling comes first, then onBackEvent lets the subclass decide what
        // else happens.
        super.onBackPressed();
        onBackEvent();
    }

    /**
     * 设置全屏样式
     *
     * @param on
     */
    @SuppressLint("InlinedApi")
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Enabling also applies setFrameMargin; disabling only clears the flag and does not undo
        // the margin.
        if (on) {
            setFrameMargin();
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
