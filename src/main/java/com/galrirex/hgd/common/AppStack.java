/*
 * Keeps a static list of activities that callers add and remove, so getSize reports how many are
 * currently registered.
 */
package com.galrirex.hgd.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity堆栈
 * 
 */
public class AppStack {

	private static List<Activity> mStack = new ArrayList<Activity>();

	public static void add(Activity act) {
		mStack.add(act);
	}

	public static void remove(Activity act) {
		mStack.remove(act);
	}

	public static int getSize() {
		return mStack.size();
	}

}
