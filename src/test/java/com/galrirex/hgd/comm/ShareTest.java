/*
 * Exercises the share dialog of StockDetailWebActivity with Robolectric. share taps the page's
 * share button and then one dialog entry. The tests then read the request last recorded by the
 * WeChat or Weibo SDK class, and the toast shown when the answer comes back. WeChat answers arrive
 * as a started WXEntryActivity, which the test builds; Weibo answers arrive as a new intent that
 * the controller delivers back to the page. The last-request fields are static and survive between
 * tests, so the cancel test compares identity before and after.
 */
package com.galrirex.hgd.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.galrirex.hgd.R;
import com.galrirex.hgd.ServerTest;
import com.galrirex.hgd.business.stockmarket.activity.StockDetailWebActivity;
import com.galrirex.hgd.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing a page to WeChat friends, WeChat moments and Weibo from the share dialog. */
public class ShareTest extends ServerTest {

    /**
     * The address the page is expected to share for stock 600519; both the WeChat and the Weibo
     * request must carry exactly this.
     */
    private static final String PAGE = "http://k.quotes.example/acp/stockdetail?stockno=600519&isapp=3";

    /**
     * Builds the page for stock 600519 and runs it through setup, returning the controller so a
     * test can later deliver a new intent to it.
     */
    private ActivityController<StockDetailWebActivity> page() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), StockDetailWebActivity.class)
                .putExtra(StockDetailWebActivity.KEY_STOCK_NO, "600519");
        return Robolectric.buildActivity(StockDetailWebActivity.class, it).setup();
    }

    /** Opens the share dialog from the page's "分享" and taps one of its entries. */
    private static void share(StockDetailWebActivity page, int entry) {
        page.findViewById(R.id.web_tv_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking that the dialog is showing before the tap guards against getLatestDialog
        // returning a dialog left from an earlier share.
        assertTrue(dialog.isShowing());
        dialog.findViewById(entry).performClick();
        // The entry's handler may post work, so the looper is idled before checking that the
        // dialog closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** WeChat's answer comes back through WXEntryActivity, which shows the toast and closes. */
    private static SendMessageToWX.Req wechatAnswered() {
        // The answer is read as the next activity started on the application, so it must be taken
        // before anything else starts one.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Reset so toast() reports the toast for this answer, not one from an earlier share.
        ShadowToast.reset();
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        assertEquals("分享成功", toast());
        // The cast holds only after a WeChat share; after a Weibo share the recorded request would
        // be of another type.
        return (SendMessageToWX.Req) WXAPIFactory.lastRequest;
    }

    @Test
    public void aPageIsSharedToWechatFriendsMomentsAndWeibo() {
        ActivityController<StockDetailWebActivity> controller = page();
        StockDetailWebActivity page = controller.get();

        share(page, R.id.share_vg_weixing_friend);
        SendMessageToWX.Req friends = wechatAnswered();
        // In the WeChat SDK, scene 0 is a chat with friends and 1, checked next, is the moments
        // timeline, so the two entries differ in this value.
        assertEquals(0, friends.scene);
        assertEquals(PAGE, ((WXWebpageObject) friends.message.mediaObject).webpageUrl);

        share(page, R.id.share_vg_friend_circle);
        assertEquals(1, wechatAnswered().scene);

        share(page, R.id.share_vg_weibo);
        SendMultiMessageToWeiboRequest weibo = (SendMultiMessageToWeiboRequest) WeiboShareSDK.lastRequest;
        assertEquals(PAGE, ((WebpageObject) weibo.multiMessage.mediaObject).actionUrl);
        // Weibo's answer comes back to the page itself, so the intent the page started is
        // delivered to it again through the controller, and the toast that follows is checked.
        ShadowToast.reset();
        controller.newIntent(shadowOf(page).getNextStartedActivity());
        assertEquals("分享成功", toast());
    }

    @Test
    public void cancelSharesNothing() {
        // Captured before the page opens, since earlier tests may leave these static fields set;
        // assertSame then shows that cancel sent no new request.
        BaseReq wechat = WXAPIFactory.lastRequest;
        BaseRequest weibo = WeiboShareSDK.lastRequest;
        StockDetailWebActivity page = page().get();
        share(page, R.id.share_tv_cancel);
        assertSame(wechat, WXAPIFactory.lastRequest);
        assertSame(weibo, WeiboShareSDK.lastRequest);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theAnswersCodeChoosesTheToast() {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Paired by index: each WeChat code maps to the toast at the same position, so -2, the
        // SDK's user-cancel code, expects the first.
        String[] wxToasts = {"分享已取消", "分享被拒绝", "分享失败"};
        int[] wxCodes = {-2, -4, -1};
        for (int i = 0; i < wxCodes.length; i++) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = wxCodes[i];
            wx.onResp(resp);
            assertEquals(wxToasts[i], toast());
        }
        StockDetailWebActivity page = page().get();
        String[] weiboToasts = {"分享成功", "分享已取消", "分享失败"};
        // Weibo codes 0 to 2 index weiboToasts directly, so code 1, the SDK's cancel code, expects
        // the second toast.
        for (int code = 0; code < 3; code++) {
            BaseResponse resp = new BaseResponse();
            resp.errCode = code;
            page.onResponse(resp);
            assertEquals(weiboToasts[code], toast());
        }
    }
}
