/*
 * Drives BaseActivity.launchRequest against SupportTestApp's local server and records which
 * callback each answer reaches. RouteActivity logs the overridden callbacks into a list that each
 * step consumes. Each request is awaited before the next is sent, so the log, app.loginOuts and
 * the latest toast always belong to the request just sent.
 */
package com.support.framework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.support.BaseApp;
import com.support.R;
import com.support.SupportTestApp;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * How BaseActivity routes an answer by the end of its status: 001 to updateSuccess, 002 to
 * handleNoData, 015 to the app's loginOut, anything else to updateFailed; no network to
 * updateError. SupportTestApp's server answers POST /status/&lt;status&gt; with that status.
 * instrumentedPackages changes nothing but the sandbox key: this test gets a sandbox (and a
 * Config.URL) of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SupportTestApp.class, instrumentedPackages = "com.support")
public class BaseActivityRoutingTest {

    /**
     * Logs each callback as one string so a test can compare the task id and status in a single
     * assertion.
     */
    public static class RouteActivity extends BaseActivity {
        final List<String> calls = new ArrayList<String>();

        String send(String status, String operate) {
            // Sends an empty parameter list and returns the task id that the callbacks later
            // receive.
            return launchRequest("/status/" + status, new ArrayList<AParameter>(), BaseRespond.class, false, operate);
        }

        @Override
        public void updateSuccess(String taskId, RespondInterface respond) {
            // The base behaviour still runs before logging.
            super.updateSuccess(taskId, respond);
            calls.add("success " + taskId + " " + respond.getStatus());
        }

        @Override
        public void handleNoData(String taskId, String statusMsg) {
            calls.add("nodata " + statusMsg);
        }

        @Override
        public void updateError(String taskId, Exception e) {
            calls.add("error " + taskId + " " + e);
        }
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 s in all, idling the main looper each round so that
     * callbacks posted from the network thread run and isLoading can clear.
     */
    private static void awaitAnswer(RouteActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", !activity.isLoading);
    }

    private static String toastText() {
        // The toast uses its own layout, so the text is read from base_layout_toast_tv inside its
        // view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.base_layout_toast_tv)).getText().toString();
    }

    @Test
    public void answersAreRoutedByTheirStatusEnding() throws Exception {
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class).setup().get();
        SupportTestApp app = (SupportTestApp) BaseApp.getInstance();

        String id = activity.send("1001", "");
        awaitAnswer(activity);
        // Task ids carry the same "serial" prefix as StringUtil.getSerialNumber.
        assertTrue(id.startsWith("serial"));
        // Status "1001" ends in 001, so it reaches updateSuccess with the full status.
        assertEquals("success " + id + " 1001", activity.calls.remove(0));

        activity.send("1002", "");
        awaitAnswer(activity);
        // An ending of 002 reaches handleNoData with that status's text.
        assertEquals("nodata 没有数据", activity.calls.remove(0));

        activity.send("1015", "");
        awaitAnswer(activity);
        // An ending of 015 calls the app's loginOut once and shows a toast.
        assertEquals(1, app.loginOuts);
        assertEquals("无效的授权令牌，请重新登陆", toastText());

        activity.send("1004", "保存");
        awaitAnswer(activity);
        assertEquals("操作失败,保存不成功", toastText());
        assertTrue(activity.calls.isEmpty());
    }

    @Test
    public void withoutNetworkARequestFailsAfter200ms() {
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class).setup().get();
        // Clearing the active network makes the activity see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        String id = activity.send("1001", "");
        // No callback fires at 199 ms. At 200 ms updateError arrives with a null exception, which
        // the log shows as "null".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertTrue(activity.calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("error " + id + " null", activity.calls.remove(0));
    }
}
