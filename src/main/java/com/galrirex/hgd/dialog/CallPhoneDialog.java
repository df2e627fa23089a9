/*
 * Shows a fixed-size, untitled popup built from dialog_call_phone that either offers to dial a
 * phone number or shows one of three fixed prompts. The constructors only store the context, the
 * number string, an optional button label and an optional click listener. All view work happens in
 * init, which onCreate runs when the dialog is first shown. The number string doubles as a mode
 * selector: three marker values pick a prompt, and any other value is shown as the number to dial.
 */
package com.galrirex.hgd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrirex.hgd.R;

public class CallPhoneDialog extends Dialog{
	 
	/**
	 * Either the number to dial or one of the marker strings compared in init. Constructors that
	 * do not take it leave it null, which gives mode 0.
	 */
	String mPhoneNum;
	/**
	 * Label for the action button; an empty or null value keeps the label from the layout, because
	 * init checks it with TextUtils.isEmpty.
	 */
	String mBtnText="";
	Context mContext;
	TextView calldialog_phonenum_tv;
	TextView calldialog_call_tv;
	TextView calldialog_top_tv;
	LinearLayout calldialog_close_iv;
	/**
	 * Chosen in init from mPhoneNum and read again by the default button handler when clicked, so
	 * the two must agree for the dialog's lifetime.
	 */
	int dialogType=0;//0:正常;1:提交投资顾问;2:温馨提示 3:确认退出
	/**
	 * When set, it replaces the default action-button handler entirely, so this listener must
	 * dismiss the dialog itself if that is wanted.
	 */
	View.OnClickListener listener=null;
	public CallPhoneDialog(Context context,int theme){
		super(context, theme);
		mContext=context;
	}
	
	public CallPhoneDialog(Context context){
		super(context);
		mContext=context;
	}
	
	public CallPhoneDialog(Context context,String phonenum) {
		super(context);
		mContext=context;
		mPhoneNum=phonenum;
	}
	public CallPhoneDialog(Context context,int theme, String phonenum) {
		super(context, theme);
		mContext=context;
		mPhoneNum=phonenum;
	}
	
	public CallPhoneDialog(Context context, int theme,String phonenum,View.OnClickListener listener) {
		super(context, theme);
		mContext=context;
		mPhoneNum=phonenum;
		this.listener=listener;
	}
	
	public CallPhoneDialog(Context context, int theme,String phonenum,String mbtnText) {
		super(context, theme);
		mContext=context;
		mPhoneNum=phonenum;
		listener=null;
		mBtnText=mbtnText;
	}
	
	public CallPhoneDialog(Context context, int theme,String phonenum,View.OnClickListener listener,String mbtnText) {
		super(context, theme);
		mContext=context;
		mPhoneNum=phonenum;
		this.listener=listener;
		mBtnText=mbtnText;
	}
	
	 protected CallPhoneDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		 super(context, cancelable, cancelListener);
		 mContext=context;
	}
	 
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must come before setContentView, since window features cannot be requested once
			// content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE); 
			setContentView(R.layout.dialog_call_phone);
			init();
		}

		 
		 
		private void init(){
			// Only exact, case-sensitive matches select a prompt mode; calling equals on the
			// literal also keeps a null mPhoneNum from throwing.
			if ("confirmDialog".equals(mPhoneNum)){
				dialogType=  1;
			}else if ("visitorDialog".equals(mPhoneNum)){
				dialogType=  2;
			}else if ("LogoutDialog".equals(mPhoneNum)){
				dialogType=  3;
			}
			
			Window dialogWindow = this.getWindow(); 
		    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
		    //设置宽高     
	        DisplayMetrics d = mContext.getResources().getDisplayMetrics();  
	        lp.width = (int) (d.widthPixels * 0.9);  
	        // Height is a share of the screen: on a 1920-pixel-tall display, mode 2 gets
	        // (int)(1920*0.4)=768 pixels and every other mode gets (int)(1920*0.35)=672. Width is
	        // 90% in all modes.
	        if (dialogType==2){
	        	lp.height= (int) (d.heightPixels * 0.4); 
	        }else{
	        	lp.height= (int) (d.heightPixels * 0.35); 
	        } 
	        dialogWindow.setAttributes(lp);     
	        //去除背景色
	        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent); 
	        calldialog_phonenum_tv=(TextView) findViewById(R.id.call_dialog_phonenum_tv);
	        // Mode 0 shows the number itself, and the default handler below reads the number back
	        // from this view rather than from mPhoneNum.
	        if (dialogType==0){
	        	calldialog_phonenum_tv.setText(mPhoneNum+"");
	        }else if (dialogType==1){
	        	calldialog_phonenum_tv.setText("提交成功,投资顾问将为您登记备案!");
	        }else if (dialogType==2){
	        	calldialog_phonenum_tv.setText("尊敬的用户，您好！本产品仅为付费用户提供股票交易策略，如需开通服务，可联系客服人员。");
	        }else if (dialogType==3){
	        	calldialog_phonenum_tv.setText("请点击确定退出登陆！");
	        }
	        calldialog_top_tv=(TextView) findViewById(R.id.call_dialog_top_tv);
	        if (dialogType==1){
	        	calldialog_top_tv.setText("提示");
	        }
	        calldialog_close_iv=(LinearLayout) findViewById(R.id.call_dialog_close_iv);
	        calldialog_close_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
	        // Mode 0 leaves the close control at the visibility the layout gives it; mode 2 hides
	        // it while keeping its space.
	        if (dialogType==1){
	        	calldialog_close_iv.setVisibility(View.VISIBLE);
	        }else if (dialogType==2){
	        	calldialog_close_iv.setVisibility(View.INVISIBLE);
	        }else if (dialogType==3){
	        	calldialog_close_iv.setVisibility(View.VISIBLE);
	        }
	        calldialog_call_tv=(TextView) findViewById(R.id.call_dialog_call_tv);
	        if (!TextUtils.isEmpty(mBtnText)){
	        	calldialog_call_tv.setText(mBtnText);
	        }
	        // Default handler: in mode 0 it dials the text currently shown, and modes 1 and 2 just
	        // dismiss.
	        if (listener==null){
	        	calldialog_call_tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if (dialogType==0){
							String phonenum=calldialog_phonenum_tv.getText().toString();
							// The trimmed text only decides whether the number is empty; the
							// untrimmed text goes into the tel: URI. ACTION_CALL places the call
							// directly and needs the CALL_PHONE permission, and the dialog closes
							// only after startActivity returns.
							if (phonenum.trim().length()!=0){
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phonenum));  
								mContext. startActivity(intent);
								dismiss();
							}else{
								Toast.makeText(mContext, "电话号码为空", Toast.LENGTH_SHORT).show();
							}
						}else if (dialogType==1){
							dismiss();
						}else if (dialogType==2){
							dismiss();
						}
						
					}
				});
	        }
	        if (listener!=null){
	        	calldialog_call_tv.setOnClickListener(listener);
	        }
	        
	        
		}

}
