/*
 * Application base that, when the process starts, stores the application context and itself in
 * static fields, reads and logs the version code and pad id through SystemUtil, then creates the
 * activity list and initialises NetManager and the Universal Image Loader. Subclasses supply the
 * server URL and the logout action. The static accessors return null until onCreate has run, so
 * other code must not call them earlier.
 */
package com.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.support.common.util.SystemUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.net.client.NetManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApp extends Application {
    private static Context mContext;
    private static final String TAG = BaseApp.class.getName();
    private static BaseApp app;

    private String versionCode;
    private String padId;
    private List<Activity> mListActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set first because the SystemUtil calls below and init read the context
        // through getContext().
        mContext = getApplicationContext();
        app = this;
        versionCode = String.valueOf(SystemUtil.getVersionCode( getContext() ));
        padId = SystemUtil.getPadId( getContext() );
        LogUtil.i( TAG, "versionCode:" + versionCode );
        LogUtil.i( TAG, "padId:" + padId );
        init();
    }

    private void init() {
        // The list exists only from here on, so addActivity or removeActivity called before
        // onCreate would throw a NullPointerException.
        mListActivity = new ArrayList<Activity>();
        //初始化网络框架
        NetManager.getInstance().init( mContext );
        //初始化Image工具类
        initImageLoader( getApplicationContext() );
    }

    public synchronized static BaseApp getInstance() {
        return app;
    }

    public static Context getContext() {
        return mContext;
    }

    public void addActivity( Activity act ){
        mListActivity.add( act );
    }

    public void  removeActivity( Activity act ){
        mListActivity.remove( act );
    }

    /**
     * Calls finish on every registered activity but leaves each one in the list; an entry leaves
     * it only through removeActivity.
     */
    public void finishAllActivity(){
        for( Activity activity: mListActivity ){
            activity.finish();
        }

    }

    private void initImageLoader( Context context ) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder( context );
        // Images kept in memory are decoded to at most 1080 by 1080 pixels, and the three loader
        // threads run at NORM_PRIORITY - 2, which is 3.
        config.memoryCacheExtraOptions( 1080, 1080 );
        config.threadPriority( Thread.NORM_PRIORITY - 2 );
        config.threadPoolSize(3);
        config.denyCacheImageMultipleSizesInMemory();
        // The disk cache names files by the MD5 of the image URI and holds at most 50 * 1024 *
        // 1024 = 52,428,800 bytes and 200 files. The memory cache holds 3 MB and evicts by use
        // frequency.
        config.diskCacheFileNameGenerator( new Md5FileNameGenerator() );
        config.diskCacheSize( 50 * 1024 * 1024 );
        config.memoryCache( new UsingFreqLimitedMemoryCache( 3 * 1024 * 1024 ) );
        config.memoryCacheSize( 3 * 1024 * 1024 );
        // LIFO makes the most recently queued image load first.
        config.tasksProcessingOrder( QueueProcessingType.LIFO );
        config.discCacheFileCount( 200 );
        ImageLoader.getInstance().init( config.build() );
    }

    /**
     * Read by Config.URL when the Config class is first loaded.
     */
    public abstract String getUrl();

    public abstract void loginOut();



}
