/*
 * Offers sharing a web page to Weibo, WeChat friends or WeChat Moments from the bottom-sliding
 * full-screen dialog. The constructor stores the page URL, title and description, which setData
 * can replace before a tap, and registers this dialog as click listener of the three targets and
 * the cancel text. A tap hands the stored data to the matching share helper, dismisses the dialog
 * and reports the chosen target to an optional listener.
 */
package com.galrirex.hgd.comm.dialog;

import android.app.Activity;
import android.view.View;

import com.galrirex.hgd.R;
import com.galrirex.hgd.model.ShareSinaHelper;
import com.galrirex.hgd.model.ShareWeiXinHelper;

/**
 * 分享到好友
 */
public class ShareToFriendDialog extends CommFullBottomDialog {
    public static final int TO_WEIBO = 0;
    public static final int TO_WECHAT = 1;
    public static final int TO_FRIEND = 2;

    private String webpageUrl;
    private String title;
    private String description;
    private OnShareToWhereListener mOnShareToWhereListener;
    private Activity mActivity;

    public ShareToFriendDialog(Activity act, String webpageUrl, String title, String description) {
        super(act);
        this.mActivity = act;
        // Goes through the parent's override, so the layout is wrapped in the animated backdrop
        // and the findViewById calls below can reach its children.
        setContentView(R.layout.dialog_share_to_friend);
        setData(webpageUrl, title, description);
        findViewById(R.id.share_vg_weixing_friend).setOnClickListener(this);
        findViewById(R.id.share_vg_friend_circle).setOnClickListener(this);
        findViewById(R.id.share_vg_weibo).setOnClickListener(this);
        findViewById(R.id.share_tv_cancel).setOnClickListener(this);
    }

    public void setData(String webpageUrl, String title, String description) {
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onClick(View v) {
        // The parent call starts the hide animation for every tap; the dismiss calls below then
        // close the dialog at once instead of after the animation. Backdrop taps also arrive here
        // and match no case.
        super.onClick(v);
        // -1 marks a tap that is not a share, such as cancel or the backdrop, so the listener is
        // not called for it.
        int toWhere = -1;
        switch (v.getId()) {
            case R.id.share_vg_weibo:
                toWhere = TO_WEIBO;
                ShareSinaHelper.getInstance().shareWeb(mActivity, title, description, webpageUrl);
                dismiss();
                break;
            case R.id.share_vg_weixing_friend:
                // 场景 0：微信好友
                ShareWeiXinHelper.getInstance().shareToWechat(0, ShareWeiXinHelper.SHARE_WEB,
                        webpageUrl, title, description);
                // Scene 0 is reported as TO_FRIEND (2), while scene 1 below is reported as
                // TO_WECHAT (1).
                toWhere = TO_FRIEND;
                dismiss();
                break;
            case R.id.share_vg_friend_circle:
                // 场景 1：朋友圈
                ShareWeiXinHelper.getInstance().shareToWechat(1, ShareWeiXinHelper.SHARE_WEB,
                        webpageUrl, title, description);
                toWhere = TO_WECHAT;
                dismiss();
                break;
            case R.id.share_tv_cancel:
                dismiss();
                break;
        }

        // Runs after dismiss, passing 0, 1 or 2.
        if (mOnShareToWhereListener != null && toWhere != -1) {
            mOnShareToWhereListener.onShareToWhere(toWhere);
        }
    }

    public void setOnShareToWhereListener(OnShareToWhereListener mOnShareToWhereListener) {
        this.mOnShareToWhereListener = mOnShareToWhereListener;
    }

    public interface OnShareToWhereListener {
        void onShareToWhere(int toWhere);
    }
}
