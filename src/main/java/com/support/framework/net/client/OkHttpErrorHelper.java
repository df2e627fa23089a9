/*
 * Turns an exception, including null, into a user-facing message read from the app's string
 * resources. The Context is used to reach those resources, so it must not be null.
 */
package com.support.framework.net.client;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.support.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class OkHttpErrorHelper {
	// every failure is reported as a poor connection
	public static String getMessage(Exception e, Context context) {
		String result;
		if (e == null
				|| e instanceof RuntimeException
				|| e instanceof SocketTimeoutException
				|| e instanceof JsonSyntaxException
				|| e instanceof ConnectException) {
			result = context.getResources().getString(R.string.base_internet_no_good);
		} else {
			result = context.getResources().getString(R.string.base_internet_no_good);
		}
		return result;
	}

}
