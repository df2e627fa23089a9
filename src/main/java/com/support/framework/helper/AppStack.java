/*
 * Keeps a static list of Activity instances that callers add and remove, and reports how many it
 * currently holds.
 */
package com.support.framework.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppStack{

	private static List<Activity> mStack = new ArrayList<Activity>();
	
	public static void add(Activity act){
		mStack.add(act);
	}
	
	public static void remove(Activity act){
		mStack.remove(act);
	}
	
	public static void clear() {
	}

	public static int getSize(){
		return mStack.size();
	}
}
