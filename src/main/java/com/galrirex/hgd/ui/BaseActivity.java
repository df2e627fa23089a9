/*
 * Abstract base for plain activities. onCreate fixes a portrait, title-less window and then calls
 * the subclass hooks in a set order, while the lifecycle callbacks forward to paired abstract
 * hooks. Each instance is kept in AppStack from creation until destruction. The class also
 * initialises NetManager and reports page start, end, resume and pause to MobclickAgent. On API 19
 * and above it makes the status bar translucent and tinted.
 */
package com.galrirex.hgd.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.galrirex.hgd.biz.UserInfoHelper;
import com.support.framework.helper.AppStack;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.utils.AppUtils;
import com.support.common.util.SystemBarTintManager;

/**
 * 所有activity的父类,提供了一些基本的方法和便于管理
 */

public abstract class BaseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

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
        // Comes before setContentId because a window feature can only be requested before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Layout is set before initTitleBar and initUIView, which look up views in it.
        setContentId();
        infoHelper = new UserInfoHelper(this);
        // Measured before setFrameMargin can run, since subclasses use it as their top margin.
        statusBarHeight = AppUtils.getStatusHeight(this);
        NetManager.init(this);
        // Added here and removed in onDestroy, so AppStack's size counts this activity while it is
        // alive.
        AppStack.add(this);
        initTitleBar();
        initUIView();
        // Runs after initUIView, so the setFrameMargin call inside setTranslucentStatus finds the
        // laid-out views.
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
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        onUIResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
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
        // The default back handling runs first, then the subclass hook.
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
        // Turning it on also shifts content through setFrameMargin; turning it off only clears the
        // flag and leaves any margin as it was.
        if (on) {
            setFrameMargin();
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
