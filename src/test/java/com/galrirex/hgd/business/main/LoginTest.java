/*
 * Checks the login screen against the in-process server from ServerTest. It covers the two tabs,
 * the forward for a stored user, login by password and by issued code, and the field checks made
 * before any request. It also covers the server's refusals and the return to login when the
 * service has ended. Each test builds a fresh LoginActivity with start, fills the two input fields
 * with type, and reads the launched screen with next; results come from toasts, from preference
 * values read through ShareUtil, and from whether the activity is finishing.
 */
package com.galrirex.hgd.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.main.activity.LoginActivity;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.business.main.activity.RiskNoteActivity;
import com.support.common.util.ShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start and the login, on the stand-in server. */
public class LoginTest extends ServerTest {

    /**
     * Runs the full create, start and resume cycle, so anything the screen does on start, such as
     * forwarding a stored user, has already happened when this returns.
     */
    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The same two fields hold account and password on the first tab, and phone and code on the
     * second.
     */
    private static void type(Activity a, String first, String second) {
        ((EditText) a.findViewById(R.id.input_edt1)).setText(first);
        ((EditText) a.findViewById(R.id.input_edt2)).setText(second);
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call consumes one; returns
     * null when nothing is left.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theLoginScreenShowsAndAStoredUserGoesStraightToTheMainScreen() {
        LoginActivity login = start();
        assertEquals("账号登录", ((TextView) login.findViewById(R.id.tab1_tv)).getText().toString());
        assertEquals("验证码登录", ((TextView) login.findViewById(R.id.tab2_tv)).getText().toString());
        assertFalse(((CheckBox) login.findViewById(R.id.agree_cb)).isChecked());
        // With no stored user, nothing is launched.
        assertNull(next(login));

        storeUser();
        LoginActivity again = start();
        // A stored user makes the screen start the main screen and finish itself at once.
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void phoneAndIssuedCodeLogIn() throws Exception {
        final LoginActivity login = start();
        login.findViewById(R.id.tab2_tv).performClick();
        type(login, "13800138000", "");
        final TextView getCode = login.findViewById(R.id.getcode_tv);
        getCode.performClick();
        // Requesting a code makes the server record one for this phone; the test waits for that
        // code and for the toast that follows the reply, and the button then shows a countdown
        // ending in the seconds unit.
        await(() -> server.issuedCode("13800138000") != null && "此APP只允许收费用户登录".equals(toast()));
        assertTrue(getCode.getText().toString().endsWith("秒"));

        // Types the code the server issued, so this login must succeed.
        type(login, "13800138000", server.issuedCode("13800138000"));
        ((CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);
        login.findViewById(R.id.confirm_tv).performClick();
        await(login::isFinishing);
        // A successful login saves the user id and access token from the server's reply into
        // preferences.
        assertEquals(10086, (int) ShareUtil.getParam("userid", 0));
        assertEquals("standin-token-10086", ShareUtil.getParam("access_token", ""));
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void accountAndPasswordLogIn() throws Exception {
        LoginActivity login = start();
        type(login, "zhangsan", "123456");
        ((CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);
        login.findViewById(R.id.confirm_tv).performClick();
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void theRiskNoticeOpensFromTheAgreementLink() {
        LoginActivity login = start();
        login.findViewById(R.id.agree_tv).performClick();
        assertEquals(RiskNoteActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void theFieldsAreCheckedBeforeAnyLoginIsSent() throws Exception {
        LoginActivity login = start();
        CheckBox agree = login.findViewById(R.id.agree_cb);
        // Each empty or malformed field gets its own toast, checked in the order agreement, user
        // name, password.
        type(login, "zhangsan", "123456");
        login.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请勾选风险协议", toast());
        agree.setChecked(true);
        type(login, "", "123456");
        login.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请输入用户名", toast());
        type(login, "zhangsan", "");
        login.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请输入密码", toast());

        login.findViewById(R.id.tab2_tv).performClick();
        // On the code tab, a ten-digit phone number is refused both when a code is requested and
        // when login is confirmed, and a five-digit code is refused.
        type(login, "1380013800", "123456");
        login.findViewById(R.id.getcode_tv).performClick();
        assertEquals("请输入正确手机号", toast());
        login.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请输入正确的手机号码", toast());
        type(login, "13800138000", "12345");
        login.findViewById(R.id.confirm_tv).performClick();
        assertEquals("请输入6位验证码", toast());
        // The first code request for a valid phone starts the countdown, and a second request
        // while the countdown runs gets the already-sent toast.
        login.findViewById(R.id.getcode_tv).performClick();
        settle(20);
        login.findViewById(R.id.getcode_tv).performClick();
        assertEquals("验证码已经发送", toast());
    }

    @Test
    public void aWrongCodeShowsTheServersRefusal() throws Exception {
        LoginActivity login = start();
        login.findViewById(R.id.tab2_tv).performClick();
        type(login, "13800138000", "000000");
        ((CheckBox) login.findViewById(R.id.agree_cb)).setChecked(true);
        login.findViewById(R.id.confirm_tv).performClick();
        // A code the server never issued is refused: the screen stays open and no user id is
        // saved, so the default 0 comes back.
        await(() -> "密码或账号手机号错误，登录不成功!".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals(0, (int) ShareUtil.getParam("userid", 0));

        // A phone number the server does not know gets the unregistered toast, and the button
        // keeps its label instead of counting down.
        type(login, "13900139000", "");
        final TextView getCode = login.findViewById(R.id.getcode_tv);
        getCode.performClick();
        await(() -> "未注册".equals(toast()));
        assertEquals("获得验证码", getCode.getText().toString());
    }

    @Test
    public void theEndedServiceSendsTheUserBackToTheLoginWithTheExpiryDialog() throws Exception {
        storeUser();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(main::isFinishing);
        // The main screen may start several activities, so the loop drains the queue and keeps the
        // last intent aimed at LoginActivity.
        Intent back = null;
        for (Intent i; (i = next(main)) != null; ) {
            if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                back = i;
            }
        }
        // That intent carries the out-of-service flag, and the saved user id has been reset to 0.
        assertTrue(back.getBooleanExtra(LoginActivity.KEY_ISOUTOFSERVICE, false));
        assertEquals(0, (int) ShareUtil.getParam("userid", 0));

        // Launching login with that intent must show a dialog whose confirm button carries the
        // end-of-service text.
        Robolectric.buildActivity(LoginActivity.class, back).setup();
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_confirm);
        assertEquals("已结束服务，请确认并退出", confirm.getText().toString());
    }
}
