/*
 * Stand-in for Umeng's update service com.umeng.update.UmengUpdateAgent, which Maven Central does
 * not serve. The app checks for updates through its own server request, so the settings it is
 * given change nothing. Only the members this app calls.
 */
package com.umeng.update;

public class UmengUpdateAgent {

	public static void setUpdateCheckConfig(boolean check) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
