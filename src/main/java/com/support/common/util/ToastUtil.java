/*
 * Shows a short message in a custom toast layout, placed at the bottom center with a bottom offset
 * taken from a dimension resource. The two convenience overloads take the application context from
 * BaseApp and pass it to showToast(Context, String), which holds the real logic. A single static
 * Toast is created once and then reused, and each call gives it a new view.
 */
package com.support.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.support.BaseApp;
import com.support.R;

public class ToastUtil {
	private static Toast toast = null;

	/**
	 * 显示短时间提示文字
	 */
	public static void showToast(String msg) {
		showToast(BaseApp.getContext(), msg);
	}

	/**
	 * 显示网络异常
	 */
	public static void showErrorNetToast(Context context) {
		// The passed context is not used; BaseApp's context is used instead.
		showToast(BaseApp.getContext(), "网络异常...");
	}

	/**
	 * 测试使用
	 */
	public static void showToastTest(final String msg) {

	}

	/**
	 * 显示短时间提示
	 */
	@SuppressLint("InflateParams")
	public static void showToast(Context context, String msg) {
		Context appContext = context.getApplicationContext();
		LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null root is passed because the inflated view is attached to the Toast, not to a
		// parent.
		View layout = inflater.inflate(R.layout.base_layout_toast, null);
		TextView text = (TextView) layout.findViewById(R.id.base_layout_toast_tv);
		text.setText(msg);
		// 实例化Toast

		if (toast == null) {
			// The Toast is built with the application context. That same object is then kept
			// in a static field.
			toast = new Toast(appContext);
		}
		// The dimension is converted to pixels and truncated to int.
		int marginBottm = (int) context.getResources().getDimension(R.dimen.dp27);
		// 调用setGravity方法设定Toast显示的位置
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, marginBottm);
		// 设置时间为短时间
		toast.setDuration(Toast.LENGTH_SHORT);
		// 调用setView加载自定义的layout
		toast.setView(layout);
		toast.show();
	}
}
