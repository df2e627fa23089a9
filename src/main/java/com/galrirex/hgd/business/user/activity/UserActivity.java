/*
 * Shows the user's profile screen and handles its settings. On creation it fills in the name,
 * level, avatar and version from UserInfoHelper, then sends three background requests: push
 * setting, new-article flag and maximum loss. Each launchRequest call returns a task id that is
 * stored in a field, and updateSuccess matches the incoming id against those fields to choose
 * which view to refresh. Screens opened with startActivityForResult report back through
 * onActivityResult, which either applies the returned value or requests fresh data. Avatar changes
 * go through UploadImgHelper and the CropHandler callbacks, and the cropped image is scaled,
 * compressed and uploaded.
 */
package com.galrirex.hgd.business.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.support.common.util.BitmapUtil;
import com.support.common.util.FileUtil;
import com.support.common.util.ImageUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.ToastUtil;
import com.support.common.util.log.LogUtil;
import com.support.framework.base.BaseActivity;
import com.support.framework.net.base.BaseRespond;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.support.framework.net.okhttp3.callback.RespondInterfaceCallBack;
import com.galrirex.hgd.HgdApplication;
import com.galrirex.hgd.R;
import com.galrirex.hgd.business.main.activity.TestWebviewActivity;
import com.galrirex.hgd.business.user.dialog.UploadImgDialog;
import com.galrirex.hgd.comm.bean.RespIsHasNew;
import com.galrirex.hgd.comm.bean.RespMaxLoss;
import com.galrirex.hgd.comm.bean.RespPushSetting;
import com.galrirex.hgd.comm.bean.RespRepresentative;
import com.galrirex.hgd.comm.bean.RespUpdate;
import com.galrirex.hgd.comm.bean.RespUploadLogo;
import com.galrirex.hgd.comm.bean.data.RepresentativeData;
import com.galrirex.hgd.comm.bean.data.UpdateData;
import com.galrirex.hgd.comm.dialog.CommWarmPromptDialog;
import com.galrirex.hgd.comm.dialog.CommYesNoDialog;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.comm.service.UpdateService;
import com.galrirex.hgd.model.CropHandler;
import com.galrirex.hgd.model.CropParams;
import com.galrirex.hgd.model.UploadImgHelper;
import com.galrirex.hgd.model.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements CropHandler so UploadImgHelper can read the crop parameters, start intents from this
 * activity, and report back the cropped image or a failure.
 */
public class UserActivity extends BaseActivity implements View.OnClickListener,CropHandler {

	private final static String TAG = "UserActivity";
	/**
	 * Built lazily the first time showCallDialog runs, then reused.
	 */
	private CommWarmPromptDialog mCallDialog;
	/**
	 * Request codes that onActivityResult uses to tell the child screens' results apart.
	 */
	private static final int REQUEST_CODE_MAX_LOSS = 0;
	private static final int REQUEST_CODE_PERSONALITY_TEST = 1;
	private static final int REQUEST_CODE_SUCCESSOR = 2;
	/**
	 * Extra key that onActivityResult reads from the maximum-loss screen's result intent.
	 */
	public static final String KEY_RESULT_MAX_LOSS = "key_result_max_loss";
	private TextView mTvPersonalityTest;
	private TextView mTvCanAcceptLoss;
	private TextView mTvSuccessor;
	/**
	 * The pas value last displayed, which is passed on to SuccessorActivity.
	 */
	private String mSuccessor;
	/**
	 * Raw maximum-loss text. It is either a number, shown with a percent sign, or one of two
	 * string resources, shown as it is (see setMaxLoss).
	 */
	private String mMaxLossValue;
	private TextView mTvVerCode;
	private TextView mTvHasNewArticle;
	private ImageView mIvHead;
	private CommYesNoDialog mDialogUpdate;
	private UploadImgDialog mDialogUploadImg;
	private CheckBox mCbPush;
	/**
	 * Task ids returned by launchRequest. updateSuccess and handleNoData compare each incoming id
	 * against these to route the response. A field stays null until its request is launched, so it
	 * never matches before then.
	 */
	private String idSetPush;
	private String idRepresentative;
	private String idMaxLoss;
	private String idIsHasNew;
	private String idGetPush;
	/**
	 * Created in onCreate, handed to UploadImgHelper for the gallery and camera flows, and
	 * returned by getCropParams.
	 */
	private CropParams mCropParams;
	/**
	 * 是否提醒 1000是提醒 1001不提醒
	 */
	public static final int PUSH_OPEN = 1000;
	public static final int PUSH_CLOSE = 1001;
	private String idUpdate;
	/**
	 * Image to upload. It is set in onPhotoCropped and read by reqUploadImg.
	 */
	private Bitmap mUploadBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		this.mCropParams = new CropParams(this);
		initView();
		setListener();
		reqGetPush();
		reqHasNewArticle();
		reqMaxLoss();
	}

	private void initView() {
		TextView tvName = (TextView) findViewById(R.id.user_tv_name);
		TextView tvLevel = (TextView) findViewById(R.id.user_tv_level);
		mTvHasNewArticle = (TextView) findViewById(R.id.user_tv_has_new_article);
		mTvPersonalityTest = (TextView) findViewById(R.id.user_tv_personality_test);
		mTvCanAcceptLoss = (TextView) findViewById(R.id.user_tv_can_accept_loss);
		mTvVerCode = (TextView) findViewById(R.id.user_tv_ver_code);
		mTvSuccessor = (TextView) findViewById(R.id.user_tv_successor);
		mIvHead = (ImageView) findViewById(R.id.user_iv_head);
		mCbPush = (CheckBox) findViewById(R.id.user_cb_push);
		
		initData(tvName, tvLevel);
	}
	
	private void setListener() {
		findViewById(R.id.user_iv_return).setOnClickListener(this);
		findViewById(R.id.user_vg_daily_mood).setOnClickListener(this);
		findViewById(R.id.user_vg_can_accept_loss).setOnClickListener(this);
		findViewById(R.id.user_vg_feekback_or_complain).setOnClickListener(this);
		findViewById(R.id.user_vg_personality_test).setOnClickListener(this);
		findViewById(R.id.user_vg_successor).setOnClickListener(this);
		findViewById(R.id.user_vg_version_explain).setOnClickListener(this);
		findViewById(R.id.user_vg_call_counselor).setOnClickListener(this);
		findViewById(R.id.user_vg_check_update).setOnClickListener(this);
		findViewById(R.id.user_tv_transaction_record).setOnClickListener(this);
		findViewById(R.id.user_tv_log_out).setOnClickListener(this);
		mIvHead.setOnClickListener(this);
	}
	
	/**
	 * The listener is attached only after the current push setting is known, from updateSuccess or
	 * handleNoData. Otherwise the setChecked call made while showing the stored state would fire
	 * it and send a set request.
	 */
	private void setCbPushListener() {
		mCbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				reqSetPush(isChecked);
				
			}
		});
	}

	private void initData(TextView tvName, TextView tvLevel) {
		ImageUtil.loadHeadImage(mIvHead,UserInfoHelper.getInstance().getLogo());
		tvName.setText(UserInfoHelper.getInstance().getUserName());
		tvLevel.setText(UserInfoHelper.getInstance().getUserLevelStr());
		// Shown as V plus the version name, for example 1.2.0 becomes V1.2.0.
		mTvVerCode.setText("V"+SystemUtil.getVersionName(this));
		setRepresentative();

	}
	
	private void testMaxLoss() {
		mMaxLossValue = "-15";
		setMaxLoss();
	}
	
	private void testRepresentative() {
		new RepresentativeData("巴菲特", "目标型");
		setRepresentative();
	}
	
	private void testHasNewArticle() {
		setHasNewArticle(true);
	}
	
	private void testUpdate() {
		showUpdateDialog(this, "http://app.vipstatic.com/update/shop_android/b141cea513f1496e54b13c76247e6bcf/shop_android_b141cea513f1496e54b13c76247e6bcf_5.22.2.apk");
	}
	
	/**
	 * Sends PUSH_OPEN (1000) when checked and PUSH_CLOSE (1001) when unchecked, as the otaregular
	 * parameter. reqGetPush calls the same endpoint key with no parameters to read the setting.
	 */
	private void reqSetPush(boolean isChecked) {
		int otaregular;
		if(isChecked) {
			 otaregular = PUSH_OPEN;
		}else {
			otaregular = PUSH_CLOSE;
		}
		List<AParameter>params = new ArrayList<AParameter>();
		params.add(new AParameter("otaregular", otaregular));
		idSetPush = launchRequest(NetUrl.get("903"), params, BaseRespond.class);
		
	}
	
	private void reqGetPush(){
		idGetPush = launchRequest(NetUrl.get("903"), null, RespPushSetting.class);
	}
	
	private void reqMaxLoss() {
		idMaxLoss = launchRequest(NetUrl.get("1104"), null, RespMaxLoss.class);
	}
	
	private void reqRepresentative() {
		idRepresentative = launchRequest(NetUrl.get("1103"), null, RespRepresentative.class);
	}
	
	private void reqHasNewArticle() {
		idIsHasNew = launchRequest(NetUrl.get("1101"), null, RespIsHasNew.class,false);
	}
	
	/**
	 * The reply is handled in updateSuccess, which compares version codes before offering the
	 * dialog.
	 */
	private void reqUpdate() {
		List<AParameter>params = new ArrayList<AParameter>();
		AParameter parameter = new AParameter("id","2");
		params.add(parameter);
		idUpdate = launchRequest(NetUrl.get("1201"), params, RespUpdate.class);
	}
	
	/**
	 * Builds a new dialog on each call and replaces mDialogUpdate. The ignore button only
	 * dismisses it; the upgrade button starts the download service and then dismisses it.
	 */
	private void showUpdateDialog(Context context,final String apkUrl) {
		mDialogUpdate = new CommYesNoDialog(context);
		mDialogUpdate.setContent("发现新版本!立即更新吗?");
		mDialogUpdate.setLeftBtn("忽略", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialogUpdate.dismiss();
				
			}
		});
		mDialogUpdate.setRight("升级", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startUpdateService(apkUrl);
				mDialogUpdate.dismiss();
			}
		});
		mDialogUpdate.show();
	}
	
	/**
	 * 跳升级服务
	 */
	private void startUpdateService(String apkUrl) {
		// Stops with a toast if the URL is empty or external storage is unavailable. Otherwise
		// UpdateService receives the URL under key_url.
		if (TextUtils.isEmpty(apkUrl)) {
			ToastUtil.showToast("下载地址为空");
			return;
		}
		if (!SystemUtil.isExternalMemoryAvailable()) {
			ToastUtil.showToast("sd卡被拨出，请装上sd卡再试");
			return;
		}
		Intent updateIntent = new Intent(this, UpdateService.class);
		updateIntent.putExtra("key_url", apkUrl);
		startService(updateIntent);
	}

	@Override
	public void handleNoData(String taskId, String statusMsg) {
		// When the push query returns no data, the checkbox keeps its default state. The listener
		// must still be attached so the user can change the setting.
		if(taskId.equals(idGetPush)) {
			setCbPushListener();
		}
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		// Routes by task id. Ids of requests never launched are null and never equal a real id.
		if(taskId.equals(idRepresentative)) {
			RespRepresentative resp = (RespRepresentative) respond;
			RepresentativeData data = resp.getData();
			// The values are stored in UserInfoHelper first because setRepresentative reads them
			// from there, not from the response.
			UserInfoHelper.getInstance().setPas(data.getPas());
			UserInfoHelper.getInstance().setPersonalityType(data.getPersonalitytype());
			setRepresentative();
			
		}else if(taskId.equals(idMaxLoss)) {
			RespMaxLoss resp = (RespMaxLoss) respond;
			mMaxLossValue = resp.getData();
			setMaxLoss();
			
		}else if(taskId.equals(idIsHasNew)) {
			RespIsHasNew resp = (RespIsHasNew) respond;
			boolean isHasNew = resp.isData();
			setHasNewArticle(isHasNew);
		
		}else if(taskId.equals(idGetPush)) {
			RespPushSetting resp = (RespPushSetting) respond;
			// Any value other than PUSH_OPEN leaves the checkbox as it is.
			if(resp.getData() == PUSH_OPEN) {
				mCbPush.setChecked(true);
			}
			setCbPushListener();
			
		}else if(taskId.equals(idSetPush)) {
			// The checkbox already shows the user's new choice, so its state decides which
			// confirmation toast appears.
			if(mCbPush.isChecked()) {
				ToastUtil.showToast("消息推送已开启");
			}else {
				ToastUtil.showToast("消息推送已关闭");
			}
			
		}else if(taskId.equals(idUpdate)) {
			RespUpdate resp = (RespUpdate) respond;
			UpdateData data = resp.getData();
			String apkUrl = data.getSoftDownloadUrl();
			// An update is offered only when the server version, parsed as an integer, is greater
			// than the installed version code. For example, installed 5 with server "6" shows the
			// dialog; server "5" shows the no-new-version toast.
			if(SystemUtil.getVersionCode(this)>=Integer.valueOf(data.getSoftVersion())) {
				ToastUtil.showToast("没有新版本!");
			}else {
				showUpdateDialog(this, apkUrl);
			}
			
		}
		
	}

	private void setRepresentative() {
		// The successor line is the pas value followed by the successor string resource. The
		// personality line is the stored type as it is.
		mSuccessor = UserInfoHelper.getInstance().getPas();
		mTvSuccessor.setText(mSuccessor + getString(R.string.successor));
		mTvPersonalityTest.setText(UserInfoHelper.getInstance().getPersonalityType());
	}
	
	private void setHasNewArticle(boolean isHasNew) {
		if(isHasNew) {
			mTvHasNewArticle.setVisibility(View.VISIBLE);
		}else {
			mTvHasNewArticle.setVisibility(View.GONE);
		}
	}
	
	private void setMaxLoss() {
		// A null or empty value leaves the text unchanged. The two string resources are shown
		// verbatim, and anything else gets a percent sign, for example "-15" becomes -15%.
		if(TextUtils.isEmpty(mMaxLossValue)) {
			return;
		}
		if(mMaxLossValue.equals(getString(R.string.no_accept_loss)) || mMaxLossValue.equals(getString(R.string.no_set_loss))) {
			mTvCanAcceptLoss.setText(mMaxLossValue);
		}else {
			mTvCanAcceptLoss.setText(mMaxLossValue + "%");
		}
		
	}


	private void showCallDialog() {
		if (mCallDialog == null) {
			mCallDialog = new CommWarmPromptDialog(this);
			mCallDialog.setTitle(getString(R.string.gz_wl));
			mCallDialog.setContent("020-00000000");
			mCallDialog.setConfirm(getString(R.string.call), R.drawable.ico_call, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The number is read back from the dialog's own content, so the call uses
					// whatever text was set on it.
					if(TextUtils.isEmpty(mCallDialog.getContent())) {
						ToastUtil.showToast("号码为空");
					}else {
						SystemUtil.call(UserActivity.this, mCallDialog.getContent());
					}
					mCallDialog.dismiss();
				}
			});
		}
		mCallDialog.show();
	}

	

	private void goMaxLossAct() {
		Intent it = new Intent(this, MaxLossActivity.class);
		// Passes the current value to the next screen. The new value comes back under
		// KEY_RESULT_MAX_LOSS.
		it.putExtra("key_max_loss", mMaxLossValue);
		startActivityForResult(it, REQUEST_CODE_MAX_LOSS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK updates this screen, so a cancelled personality test or successor screen
		// triggers no refresh.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_MAX_LOSS:
				mMaxLossValue = data.getStringExtra(KEY_RESULT_MAX_LOSS);
				setMaxLoss();
				break;
			case REQUEST_CODE_PERSONALITY_TEST:
				reqRepresentative();
				break;
				// Returning from the successor screen requests the new-article flag again, not the
				// representative data.
				case REQUEST_CODE_SUCCESSOR:
					reqHasNewArticle();
					break;

			default:
				break;
			}
		}
		// Every result, whatever its request or result code, is also handed to UploadImgHelper.
		// Intents started through handleCropIntent return here as well.
		UploadImgHelper.handleResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_iv_head:
			showUploadImgDialog();
			break;
		case R.id.user_vg_daily_mood:
			gotoActivity(ToDayMoodActivity.class);
			break;
		case R.id.user_vg_successor:
			Intent it = new Intent(this, SuccessorActivity.class);
			// The successor screen receives the current pas value. On a successful return only the
			// new-article flag is refreshed.
			it.putExtra("key_successor", mSuccessor);
			startActivityForResult(it, REQUEST_CODE_SUCCESSOR);
			break;
		case R.id.user_vg_personality_test:
			goTestActivity();
			break;
		case R.id.user_vg_can_accept_loss:
			goMaxLossAct();	
			break;
		case R.id.user_vg_call_counselor:
			showCallDialog();
			break;
		case R.id.user_vg_feekback_or_complain:
			gotoActivity(AdviceFeedbackActivity.class);
			break;
		case R.id.user_vg_check_update:
			reqUpdate();
			break;
		case R.id.user_vg_version_explain:
			gotoActivity(VersionDetailActivity.class);
			break;
		case R.id.user_tv_transaction_record:
			gotoActivity(TransactionRecordActivity.class);
			break;
		case R.id.user_tv_log_out:
			HgdApplication.getInstance_2().loginOut();
			break;

		case R.id.user_iv_return:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void goTestActivity() {
		Intent it = new Intent(this, TestWebviewActivity.class);
		// Opens the test page with key_isreset false and key_is_start_for_result true. A RESULT_OK
		// return leads to reqRepresentative, which refreshes the personality type.
		it.putExtra("key_isreset", false);
		it.putExtra("key_is_start_for_result", true);
		startActivityForResult(it, REQUEST_CODE_PERSONALITY_TEST);
	}

	/**
	 * 显示上传头像对话框
	 */
	private void showUploadImgDialog() {
		// Created once and reused. Both the gallery choice and the camera choice hand mCropParams
		// to UploadImgHelper.
		if(mDialogUploadImg == null) {
			mDialogUploadImg  = new UploadImgDialog(this);
			mDialogUploadImg.setOnUploadListener(new UploadImgDialog.OnUploadListener() {
				
				@Override
				public void onGallery() {
					UploadImgHelper.gallery(UserActivity.this, mCropParams);
				}
				
				@Override
				public void onCamera() {
					UploadImgHelper.camera(UserActivity.this,mCropParams);
				}
			});
		}
		mDialogUploadImg.show();
	}

	@Override
	public CropParams getCropParams() {
		return this.mCropParams;
	}

	@Override
	public void handleCropIntent(Intent intent, int requestCode) {
		// Starting the helper's intents from this activity makes their results arrive in
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		//上传头像
		LogUtil.i(TAG, "uri:" + uri);
		this.mUploadBitmap = BitmapUtil.decodeUriAsBitmap(this, uri);
		if(mUploadBitmap != null) {	
			LogUtil.i(TAG, "mUploadBitmap:" + mUploadBitmap);
			// Images wider than 288 pixels are decoded again from the file path at up to 288x288.
			// Every bitmap is then compressed with the argument 100 before upload. A failed decode
			// shows the failure toast and uploads nothing.
			if(this.mUploadBitmap.getWidth() > 288) {
				this.mUploadBitmap = BitmapUtil.compressBitmap(uri.getPath(), 288, 288);
			}
			this.mUploadBitmap = BitmapUtil.compressBitmap(mUploadBitmap, 100L);
			reqUploadImg();
		}else {
			ToastUtil.showToast(getString(R.string.upload_head_fail));
		}
	}
	
	private void reqUploadImg() {
		showLoadDialog("正在上传头像");
		FileUtil.uploadImg(NetUrl.get("107"), mUploadBitmap,
				new RespondInterfaceCallBack(RespUploadLogo.class) {
					@Override
					public void onResponse(RespondInterface response, String taskId, String operate) {
						// The loading dialog opened above is closed on both the response path and
						// the error path.
						cancelLoadDialog();
						// Success means a status ending in 001. The returned logo is then stored
						// in UserInfoHelper and loaded into the avatar view.
						if (response.getStatus().endsWith("001")) {
							RespUploadLogo resp = (RespUploadLogo) response;
							UserInfoHelper.getInstance().setLogo(resp.getData());
							ImageUtil.loadHeadImage(mIvHead,resp.getData());
							ToastUtil.showToast(getString(R.string.upload_head_success));
						} else {
							ToastUtil.showToast(getString(R.string.upload_head_fail));
						}
					}

					@Override
					public void onError(Call call, Exception e, String taskId) {
						cancelLoadDialog();
						ToastUtil.showToast(getString(R.string.upload_head_fail));
					}
				});
	}

	@Override
	public void onCropFailed(String msg) {
		ToastUtil.showToast(msg);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the cached cropped images. The result is only logged.
		boolean result = UploadImgHelper.clearCacheDir(this);
		LogUtil.i(TAG, "清理截取的图片"+result);
	}
}
