/*
 * Checks the version update flow with Robolectric. Opening MainActivity, or tapping the user
 * page's check entry, asks the test server for the version. A newer version shows a dialog: its
 * right button starts UpdateService with the download URL and its left button dismisses it. The
 * service is then run by hand; the test waits for it to stop itself and reads the notification it
 * left. The third test unmounts storage and lowers the server's stored version, and restores the
 * version in a finally block.
 */
package com.galrirex.hgd.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.user.activity.UserActivity;
import com.galrirex.hgd.comm.service.UpdateService;
import com.google.gson.JsonObject;
import com.support.common.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** The update: 1201 names a newer version, the dialog offers it, UpdateService downloads it. */
public class UpdateTest extends ServerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mounted storage is the case in which a download may start; the third test removes it to
        // check the refusal.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storeUser();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the update dialog (the server's 1201 answer). */
    private static Dialog updateDialog() throws Exception {
        // Polls until the latest dialog is showing the update text, since the server answers
        // asynchronously and an older dialog may still be the latest one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "发现新版本!立即更新吗?".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_tv_content)));
        return ShadowDialog.getLatestDialog();
    }

    private UserActivity checkOnTheUserPage() {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The click starts the check; callers then wait for the dialog or the toast.
        user.findViewById(R.id.user_vg_check_update).performClick();
        return user;
    }

    @Test
    public void theMainScreenOffersTheUpdateAndTheServiceDownloadsIt() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = updateDialog();
        assertEquals("升级", text(dialog.getWindow().getDecorView(), R.id.dialog_tv_right));
        dialog.findViewById(R.id.dialog_tv_right).performClick();
        assertFalse(dialog.isShowing());
        // Robolectric records the service start without running it, so the intent is taken from
        // the activity and the service is built from it below.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(StandInServer.BASE + "/download/hgd.apk", start.getStringExtra(UpdateService.KEY_URL));

        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waiting until the service stops itself means the final notification is in place before
        // it is read.
        await(() -> shadowOf(service.get()).isStoppedBySelf());

        // the stand-in's file is no APK signed like this app: the code's check refuses it
        Notification end = shadowOf(nm).getNotification(0);
        assertEquals("下载失败", end.tickerText.toString());
        // The custom layout is inflated to read its text views, because the title and percent
        // appear only there.
        View shown = end.contentView.apply(app, null);
        assertEquals("下载失败", text(shown, R.id.notificationTitle));
        // 100% shows the whole file was fetched before the failure; the last assertion shows the
        // cached file was removed after it.
        assertEquals("100%", text(shown, R.id.notificationPercent));
        assertFalse(FileUtil.getDiskCacheDir(app, "file", "hgd.apk").exists());
    }

    @Test
    public void theUserPageOffersTheUpdateAndIgnoreDropsIt() throws Exception {
        UserActivity user = checkOnTheUserPage();
        Dialog dialog = updateDialog();
        assertEquals("忽略", text(dialog.getWindow().getDecorView(), R.id.dialog_tv_left));
        dialog.findViewById(R.id.dialog_tv_left).performClick();
        assertFalse(dialog.isShowing());
        // No started service means that ignoring the update downloads nothing.
        assertNull(shadowOf(user).getNextStartedService());
    }

    @Test
    public void noCardNoDownloadAndTheSameVersionIsNoUpdate() throws Exception {
        // With storage removed, confirming must show a toast and start no service.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        UserActivity user = checkOnTheUserPage();
        updateDialog().findViewById(R.id.dialog_tv_right).performClick();
        assertEquals("sd卡被拨出，请装上sd卡再试", toast());
        assertNull(shadowOf(user).getNextStartedService());

        // Setting the server's version to "1" must make the same check report no new version; the
        // edit holds the same store lock as the restore below.
        JsonObject update = server.store().getAsJsonObject("update");
        synchronized (server.store()) {
            update.addProperty("softVersion", "1");
        }
        try {
            checkOnTheUserPage();
            await(() -> "没有新版本!".equals(toast()));
        } finally {
            // Restored in finally, so a failed wait does not leave later tests without an update
            // to find.
            synchronized (server.store()) {
                update.addProperty("softVersion", "2");
            }
        }
    }
}
