/*
 * Drives push messages end to end under Robolectric. Each test hands a JSON payload to
 * PushManager, idles the main looper and takes the first notification held by the
 * NotificationManager shadow. It then builds NotifierDetailActivity from that notification's saved
 * content intent to see which activity it starts next. push clears all notifications first, so
 * each call sees only its own result. The logged-in or logged-out state that the routing depends
 * on comes from the ServerTest helpers startMain, storeUser and await.
 */
package com.galrirex.hgd.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.main.activity.LoginActivity;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageCenterActivity;
import com.galrirex.hgd.comm.push.NotifierDetailActivity;
import com.igexin.sdk.PushManager;
import com.support.BaseApp;
import com.support.common.util.ShareUtil;
import com.support.framework.base.CustomWebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages: from the push service through GeTuiMsgReceiver to a notification and the page it opens. */
public class PushTest extends ServerTest {

    /**
     * Set again in setUp before every test, since Robolectric gives each test a fresh application.
     */
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The push service hands the message over; returns the notification it became, or null. */
    private Notification push(String json) {
        // Clearing first makes get(0) below refer to this message's notification; without it, a
        // notification left by an earlier push in the same test would be returned.
        nm.cancelAll();
        PushManager.getInstance().sendMessage(app, json.getBytes());
        // Runs any work the delivery queued on the main looper; under Robolectric's paused looper
        // that work waits until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Null means the message raised no notification; the last test relies on this for
        // conflicts, unknown types, missing sdp and non-JSON input.
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Builds the payload the receiver parses: type selects the page, summary becomes the ticker
     * text as the first test checks, and sdp carries the type's argument, such as the URL after
     * "notice," for 1002.
     */
    private static String msg(int type, String sdp) throws Exception {
        return new JSONObject().put("type", type).put("title", "好股道").put("summary", "新消息 " + type)
                .put("sdp", sdp).toString();
    }

    /** Taps the notification: the page NotifierDetailActivity goes on to. */
    private static Intent open(Notification n) {
        // The saved intent is the one the PendingIntent wraps, so building the activity from it
        // acts like a tap without the system dispatching anything.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        NotifierDetailActivity detail = Robolectric.buildActivity(NotifierDetailActivity.class, tap).setup().get();
        // NotifierDetailActivity is expected only to forward and finish during setup; the next
        // started activity read below is taken as that forward.
        assertTrue(detail.isFinishing());
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void aPushedMessageBecomesANotificationThatOpensTheMessageCentre() throws Exception {
        startMain();
        // Dropping that login start keeps it from being read later as the page the notification
        // opened.
        shadowOf(app).clearNextStartedActivities(); // the expiry check's login
        // Starting the main screen must have saved the push client id under "pushtoken"; a missing
        // save yields the empty default and fails the comparison.
        assertEquals(PushManager.getInstance().getClientid(app), ShareUtil.getParam("pushtoken", ""));

        Notification n = push(msg(1001, "strategy"));
        assertEquals("新消息 1001", n.tickerText.toString());
        assertEquals("好股道", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent page = open(n);
        assertEquals(MessageCenterActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("refreshMessage", false));
    }

    @Test
    public void afterALogoutATappedMessageEndsAtTheLoginAndShowsNoMessage() throws Exception {
        // A stored user that then logs out gives the state in which a tap must not reach the
        // message list; the clear below leaves the centre's login start as the next one.
        storeUser();
        BaseApp.getInstance().loginOut();
        shadowOf(app).clearNextStartedActivities();
        Intent page = open(push(msg(1001, "strategy")));
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, page).setup().get();
        // await polls instead of asserting at once, so the centre may finish after setup returns.
        await(centre::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // An empty list shows the logged-out user was shown no messages.
        assertEquals(0, ((ListView) centre.findViewById(R.id.list_view)).getCount());
    }

    @Test
    public void eachMessageTypeLeadsToItsPage() throws Exception {
        // Each line pushes one type and checks the extra its page reads: for 1001 the sdp value
        // names the flag set, 1002 takes the URL after the comma, 1003 takes the code from data
        // and sets remindRegister, 1008 sets a tactics flag, and 1006 opens a web page with
        // key_url.
        assertTrue(open(push(msg(1001, "go2AssetConfirmActivity"))).getBooleanExtra("go2AssetConfirmActivity", false));
        assertEquals("http://127.0.0.1:18480/page/1", open(push(msg(1002, "notice,http://127.0.0.1:18480/page/1"))).getStringExtra("url"));
        // data is added beside the usual fields because 1003 takes its stock code from there and
        // sends an empty sdp.
        Intent remind = open(push(new JSONObject(msg(1003, "")).put("data", "600519").toString()));
        assertEquals("600519", remind.getStringExtra("data"));
        assertTrue(remind.getBooleanExtra("remindRegister", false));
        assertTrue(open(push(msg(1008, ""))).getBooleanExtra("go2GetTacticsActivity", false));
        Intent web = open(push(msg(1006, "http://127.0.0.1:18480/page/2")));
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18480/page/2", web.getStringExtra("key_url"));
    }

    @Test
    public void aLoginConflictOpensTheMainScreenAndBadMessagesAreDropped() throws Exception {
        // 1005 raises no notification; instead it starts MainActivity at once with loginConflict
        // set.
        assertNull(push(msg(1005, "")));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("loginConflict", false));

        // 1010, a 1001 message without sdp, and text that is not JSON must each give no
        // notification; the final check shows none of them started an activity either.
        assertNull(push(msg(1010, "")));
        assertNull(push("{\"type\":1001,\"title\":\"t\",\"summary\":\"s\"}"));
        assertNull(push("not json"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
