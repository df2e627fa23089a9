/*
 * Reads and writes String values in a preferences file named by the caller, and boolean flags in
 * the app's default preferences file. The two kinds therefore live in different files, and a key
 * written by one pair of methods is not seen by the other. Writes use commit, which saves before
 * returning.
 */
package com.galrirex.hgd.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * SharedPreferences by file name for the String values, and the app's default file for the
 * boolean flags.
 */
public class PreferencesUtil {

	public static String getString(Context context, String fileName, String key, String defValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}
}
