package com.galrirex.hgd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.galrirex.hgd.business.main.activity.MainActivity;
import com.support.common.util.FileUtil;
import com.support.common.util.ShareUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Base of the job tests: the stand-in server in this JVM, a stored user (the program then starts
 * behind the login), and waiting on the main looper for the answers that arrive from OkHttp.
 */
@RunWith(HgdTestRunner.class)
public abstract class ServerTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // as on a device, starting a screen that the manifest does not declare throws, and the
        // apps that the jobs hand an Intent to are installed
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        deviceApp("dialer", Intent.ACTION_DIAL, "tel", null);
        deviceApp("dialer", Intent.ACTION_CALL, "tel", null);
        deviceApp("camera", MediaStore.ACTION_IMAGE_CAPTURE, null, null);
        deviceApp("gallery", Intent.ACTION_PICK, null, "image/*");
        deviceApp("gallery", "com.android.camera.action.CROP", null, "image/*");
        deviceApp("installer", Intent.ACTION_VIEW, null, "application/vnd.android.package-archive");
    }

    private static void deviceApp(String name, String action, String scheme, String type) throws Exception {
        ComponentName app = new ComponentName("com.android." + name, "com.android." + name + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        pm.addIntentFilterForActivity(app, filter);
    }

    /** Stores the data file's user as LoginActivity does after 101. */
    protected static void storeUser() {
        ShareUtil.setParam("userid", 10086);
        ShareUtil.setParam("access_token", "standin-token-10086");
        ShareUtil.setParam("openid", "standin-openid-10086");
    }

    /**
     * Starts the main screen behind the stored user. Its expiry check (106, always "ended" here)
     * removes the user and closes it; the user is stored again at that moment, as a new login
     * would, so that the test can go on with the screens.
     */
    protected static ActivityController<MainActivity> startMain() throws Exception {
        storeUser();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(FileUtil.SHAREPRE_CACHE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.OnSharedPreferenceChangeListener login = (p, key) -> {
            if ("openid".equals(key) && !p.contains(key)) { // the last of the login's values removed
                storeUser();
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(login);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(main.get()::isFinishing);
        prefs.unregisterOnSharedPreferenceChangeListener(login);
        return main;
    }

    /** Runs the main looper (its clock 10 ms a step) until the condition holds, at most 10 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Lets the requests in flight come back: runs the looper for the given time. */
    protected static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The text of the latest toast (ToastUtil's own layout, or a plain one). */
    protected static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) view.findViewById(com.support.R.id.base_layout_toast_tv)).getText().toString();
    }
}
