/*
 * Stand-in for Umeng's update service com.umeng.update.UmengUpdateAgent, which Maven Central does
 * not serve. The app checks for updates through its own server request, so this only keeps the
 * settings it is given. Only the members this app calls.
 */
package com.umeng.update;

public class UmengUpdateAgent {
	private static boolean updateCheckConfig = true;
	private static boolean updateOnlyWifi = true;

	public static void setUpdateCheckConfig(boolean check) {
		updateCheckConfig = check;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}
}
