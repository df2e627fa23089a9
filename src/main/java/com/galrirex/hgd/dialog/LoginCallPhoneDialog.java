/*
 * Shows a fixed permission prompt in the dialog_call_phone layout, sized to 90% of screen width
 * and 40% of its height, whose action button dials one hard-coded number. init never reads the
 * stored phone number, button label or listener, so title, message, button label and handler are
 * the same whichever constructor is used. Views are found and wired in init, which onCreate runs
 * on first show.
 */
package com.galrirex.hgd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;

public class LoginCallPhoneDialog extends Dialog{
	 
	String mPhoneNum;
	String mBtnText="";
	Context mContext;
	/**
	 * Style passed to the superclass by the (Context, int) constructor in place of its theme
	 * argument.
	 */
	static int calltheme=R.style.call_dailog;
	TextView calldialog_phonenum_tv;
	TextView calldialog_call_tv;
	TextView calldialog_top_tv;
	LinearLayout calldialog_close_iv;
	/**
	 * Stays 0, since init has no mode branches.
	 */
	int dialogType=0;//0:正常
	View.OnClickListener listener=null;
	public LoginCallPhoneDialog(Context context,int theme){
		super(context, calltheme);
		mContext=context;
	}
	
	public LoginCallPhoneDialog(Context context){
		super(context);
		mContext=context;
	}
	
	public LoginCallPhoneDialog(Context context,String phonenum) {
		super(context);
		mContext=context;
		mPhoneNum=phonenum;
	}
	public LoginCallPhoneDialog(Context context,int theme, String phonenum) {
		super(context, theme);
		mContext=context;
		mPhoneNum=phonenum;
	}
	
	public LoginCallPhoneDialog(Context context, int theme,String phonenum,View.OnClickListener listener) {
		super(context, theme);
		mContext=context;
		mPhoneNum=phonenum;
		this.listener=listener;
	}
	
	public LoginCallPhoneDialog(Context context, int theme,String phonenum,String mbtnText) {
		super(context, theme);
		mContext=context;
		mPhoneNum=phonenum;
		listener=null;
		mBtnText=mbtnText;
	}
	
	public LoginCallPhoneDialog(Context context, int theme,String phonenum,View.OnClickListener listener,String mbtnText) {
		super(context, theme);
		mContext=context;
		mPhoneNum=phonenum;
		this.listener=listener;
		mBtnText=mbtnText;
	}
	
	 protected LoginCallPhoneDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		 super(context, cancelable, cancelListener);
		 mContext=context;
	}
	 
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must precede setContentView, since window features cannot be requested after content
			// is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE); 
			setContentView(R.layout.dialog_call_phone);
			init();
		}

		 
		 
		private void init(){
			 
			Window dialogWindow = this.getWindow(); 
		    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		    //设置宽高     
	        DisplayMetrics d = mContext.getResources().getDisplayMetrics();  
	        lp.width = (int) (d.widthPixels * 0.9);  
	        // On a 1080x1920 screen this gives a 972x768 window.
	        lp.height= (int) (d.heightPixels * 0.4); 
	        dialogWindow.setAttributes(lp);     
	        //去除背景色
	        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent); 
	        calldialog_phonenum_tv=(TextView) findViewById(R.id.call_dialog_phonenum_tv);
	        
	        calldialog_phonenum_tv.setText("本APP属付费产品。未检测到您的权限，请联系投资顾问开通！");
	        calldialog_top_tv=(TextView) findViewById(R.id.call_dialog_top_tv);
	        calldialog_top_tv.setText("提示");
	        calldialog_close_iv=(LinearLayout) findViewById(R.id.call_dialog_close_iv);
	        calldialog_close_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
	        // Always visible here, and clicking it only dismisses.
	        calldialog_close_iv.setVisibility(View.VISIBLE);
	        calldialog_call_tv=(TextView) findViewById(R.id.call_dialog_call_tv);
	        calldialog_call_tv.setText("呼叫");
        	calldialog_call_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String phonenum=calldialog_phonenum_tv.getText().toString();
					// The URI carries the fixed number, not the message text. ACTION_CALL needs
					// the CALL_PHONE permission, and the dialog is dismissed after startActivity
					// returns.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"000-55501234"));  
					mContext. startActivity(intent);
					dismiss();
				}
			});
	        
	        
		}

}
