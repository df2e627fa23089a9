/*
 * Shows a toast with the share result when WeChat reports back on a sent message, then closes the
 * activity.
 */
package com.galrirex.hgd.wxapi;

import com.support.common.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.galrirex.hgd.R;

public class WXEntryActivity extends CommWxActivity {
	
	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
		
		// 2: response to a send-message-to-WeChat request
		if(resp.getType() == 2){
			share((SendMessageToWX.Resp) resp);
		}
		// Runs for every response type, so the activity closes even when nothing is shown.
		finish();
	}
	
	private void share(SendMessageToWX.Resp resp){
		// Error codes other than OK, user cancel and auth denied all fall to the generic failure
		// message.
		switch(resp.errCode){
			case BaseResp.ErrCode.ERR_OK:
				ToastUtil.showToast(getString(R.string.share_success));
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtil.showToast(getString(R.string.share_canceled));
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtil.showToast(getString(R.string.share_denied));
				break;
			default:
				ToastUtil.showToast(getString(R.string.share_failed));
				break;
		}
	}
	
}
