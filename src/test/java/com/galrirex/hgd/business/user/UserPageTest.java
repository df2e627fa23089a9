/*
 * Checks the user page under Robolectric against the server's JSON store: profile and level text,
 * the push switch, the personality test result, the head picture upload, the version page, the
 * call dialog and logging out. Native graphics mode is on, so Bitmap.compress in answer writes
 * real JPEG data for the upload. The push switch is stored on the server as settings "otaregular":
 * 1000 shows on and 1001 shows off, and each click flips it. Camera, gallery and crop requests are
 * answered by writing a picture to the file the request names and returning its URI.
 */
package com.galrirex.hgd.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.main.activity.LoginActivity;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.main.activity.TestWebviewActivity;
import com.galrirex.hgd.business.main.adapter.MainPageAdapter;
import com.galrirex.hgd.business.user.activity.UserActivity;
import com.galrirex.hgd.business.user.activity.VersionDetailActivity;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.support.common.util.ShareUtil;
import com.support.common.util.SystemUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import standin.StandInServer;

/** The user page: its profile rows, push switch, head image, version, call, and logging out. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserPageTest extends ServerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the live settings object. Changes made through it are what the server sends next,
     * and writes are done while holding the store lock.
     */
    private JsonObject settings() {
        return server.store().getAsJsonObject("settings");
    }

    /**
     * Built without an intent, so the page relies on the user already stored by storeUser.
     */
    private static UserActivity open() {
        return Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    @Test
    public void theHoldingsTitleButtonOpensTheUserPageWithProfilePushAndRepresentative() throws Exception {
        synchronized (server.store()) {
            // 1000 is the push-on value and "ishasnew" turns on the new-article dot. Both are read
            // when the user page loads.
            settings().addProperty("otaregular", 1000);
            settings().addProperty("ishasnew", true);
        }
        MainActivity main = startMain().get();
        ViewPager pager = main.findViewById(R.id.main_vp);
        // Item 2 of the main pager is the holdings page. Its title bar's right2 button is the way
        // into the user page.
        View hold = ((MainPageAdapter) pager.getAdapter()).getItem(2).getView();
        // A stored username marks that the login has finished.
        await(() -> !ShareUtil.getParam("username", "").isEmpty());
        hold.findViewById(com.support.R.id.base_title_comm_iv_right2).performClick();
        Intent next;
        // Earlier starts may be queued, so intents are taken until the UserActivity one. If none
        // comes, next becomes null and the loop throws.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(UserActivity.class.getName()));

        final UserActivity user = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        assertEquals("张三", text(user, R.id.user_tv_name));
        assertEquals("金蟾绅", text(user, R.id.user_tv_level));
        assertEquals("V" + SystemUtil.getVersionName(user), text(user, R.id.user_tv_ver_code));
        final CheckBox push = user.findViewById(R.id.user_cb_push);
        final View dot = user.findViewById(R.id.user_tv_has_new_article);
        await(() -> push.isChecked() && dot.getVisibility() == View.VISIBLE);
        push.performClick();
        // Turning push off sends 1001 to the server.
        await(() -> "消息推送已关闭".equals(toast()));
        assertEquals(1001, settings().get("otaregular").getAsInt());

        user.findViewById(R.id.user_vg_personality_test).performClick();
        IntentForResult test = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(TestWebviewActivity.class.getName(), test.intent.getComponent().getClassName());
        // Opens the result page on the server with customerid 10086 before the test screen's
        // result is delivered. The user page then shows the type and successor titles that the
        // server returns.
        new URL(StandInServer.BASE + "/test/Result.html?customerid=10086").openStream().close();
        shadowOf(user).receiveResult(test.intent, Activity.RESULT_OK, null);
        await(() -> "稳健价值型".equals(text(user, R.id.user_tv_personality_test)));
        assertEquals("巴菲特接班人", text(user, R.id.user_tv_successor));
    }

    @Test
    public void pushSwitchedOffOnTheServerShowsOffAndSwitchesOn() throws Exception {
        storeUser();
        synchronized (server.store()) {
            settings().addProperty("otaregular", 1001);
        }
        CheckBox push = open().findViewById(R.id.user_cb_push);
        settle(500);
        assertFalse(push.isChecked());
        push.performClick();
        await(() -> "消息推送已开启".equals(toast()));
        assertEquals(1000, settings().get("otaregular").getAsInt());
    }

    /** Saves a picture where the camera, gallery or crop screen would, and answers the request. */
    private static void answer(UserActivity user, IntentForResult request, File file) throws Exception {
        // 288 by 288 pixels, filled solid blue and saved as JPEG at quality 90. Any decodable
        // picture would do.
        Bitmap bitmap = Bitmap.createBitmap(288, 288, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Creates missing folders, since camera and crop paths may point into directories that
        // don't exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data URI points at the written file. Camera and crop results come back the same way
        // as gallery ones.
        shadowOf(user).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File output(IntentForResult request) {
        // Reads the path from the request's EXTRA_OUTPUT URI, so the picture is written where the
        // app will look. A request without it throws.
        return new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    @Test
    public void aCameraOrGalleryPictureIsCroppedUploadedAndShownAsTheHead() throws Exception {
        storeUser();
        // Storage is marked mounted so the app can create its camera and crop files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final UserActivity user = open();
        settle(300);
        for (int choice : new int[] {R.id.dialog_tv_camera, R.id.dialog_tv_gallery}) {
            // Taken afresh on each pass, so the gallery pass must produce a second new logo rather
            // than reuse the camera one.
            final String before = server.store().getAsJsonObject("user").get("logo").getAsString();
            user.findViewById(R.id.user_iv_head).performClick();
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            IntentForResult pick = shadowOf(user).getNextStartedActivityForResult();
            if (choice == R.id.dialog_tv_camera) {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
                answer(user, pick, output(pick));
            } else {
                assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
                answer(user, pick, new File(user.getCacheDir(), "gallery.jpg"));
            }
            // Each picked picture is followed by a crop request, which is answered the same way.
            IntentForResult crop = shadowOf(user).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            answer(user, crop, output(crop));
            await(() -> !before.equals(server.store().getAsJsonObject("user").get("logo").getAsString()));
            final String logo = server.store().getAsJsonObject("user").get("logo").getAsString();
            // The new logo URL must also be saved locally, and the head view must start loading
            // from it.
            await(() -> logo.equals(ShareUtil.getParam("logo", "")));
            assertEquals("头像上传成功", toast());
            assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) user.findViewById(R.id.user_iv_head))
                    .startsWith(logo));
        }
    }

    @Test
    public void theVersionPageAndTheCallDialogDialTheAdviser() {
        storeUser();
        UserActivity user = open();
        user.findViewById(R.id.user_vg_version_explain).performClick();
        Intent version = shadowOf(user).getNextStartedActivity();
        VersionDetailActivity page = Robolectric.buildActivity(VersionDetailActivity.class, version).setup().get();
        assertEquals("V" + SystemUtil.getVersionName(page), text(page, R.id.ver_detail_tv_num));
        // The version page shows the app version and the adviser's number. The call dialog dials
        // the same number.
        assertEquals("020-00000000", text(page, R.id.ver_detail_tv_phone));

        user.findViewById(R.id.user_vg_call_counselor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_vg_confirm).performClick();
        Intent dial = shadowOf(user).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-00000000", dial.getData().toString());
    }

    @Test
    public void loggingOutReturnsToTheLoginWithTheUserGone() {
        storeUser();
        UserActivity user = open();
        user.findViewById(R.id.user_tv_log_out).performClick();
        // Logging out resets the stored userid to 0 and clears the access token.
        assertEquals(0, (int) ShareUtil.getParam("userid", 0));
        assertEquals("", ShareUtil.getParam("access_token", ""));
        assertTrue(user.isFinishing());
        // The login start is read from the application's shadow, not the user page's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
