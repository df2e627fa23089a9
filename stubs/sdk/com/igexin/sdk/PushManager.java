/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager, which Maven Central does not
 * serve. It connects to no push service: initialize() makes up a client id once, keeps it in the
 * app's preferences and hands it to the app's receiver, getClientid() hands it back. It plays the
 * push service too: sendMessage() hands a pushed message to the app's receiver. Both go as a
 * broadcast (ACTION, to this package) with "action" 10002 + "clientid" or 10001 + "payload".
 * Only the members this app calls, and sendMessage.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final String PREFS = "push_stand_in";
	private static final String KEY_CLIENT_ID = "clientid";
	private static final PushManager INSTANCE = new PushManager();

	/** The action of the broadcasts to the app's receiver (its intent-filter in the manifest). */
	public static final String ACTION = "com.igexin.sdk.action.STAND_IN";

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!sp.contains(KEY_CLIENT_ID)) {
			sp.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).commit();
		}
		send(context, new Intent(ACTION).putExtra("action", 10002).putExtra("clientid", getClientid(context)));
	}

	/** The push service's side: a message pushed to this client reaches the app's receiver. */
	public void sendMessage(Context context, byte[] payload) {
		send(context, new Intent(ACTION).putExtra("action", 10001).putExtra("payload", payload));
	}

	private void send(Context context, Intent intent) {
		context.sendBroadcast(intent.setPackage(context.getPackageName()));
	}

	/** The id made by initialize(), or null before it has run. */
	public String getClientid(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
	}
}
