/*
 * Passes user plug-in traffic on. getAccessToken POSTs the given info to the server's access_token
 * path through SdkHttpRequest. onActionResult forwards a login or initialisation result to the
 * game's native side.
 */
package com.game.framework;

import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.game.Util.SdkHttpRequest;
import com.game.framework.unity.GameActivity;

import java.util.Hashtable;

/** The user plug-ins' calls to the game's server and to the game. */
public class UserWrapper {
	/**
	 * Timeout in milliseconds for connecting and for reading; IAPWrapper's order request uses it
	 * as well.
	 */
	static final int TIMEOUT = 10000;

	public static void getAccessToken(Context context, Hashtable<String, String> info, SdkHttpListener listener) {
		new SdkHttpRequest(listener, info, true, TIMEOUT).start(context, PluginHelper.getServerUrl("access_token"));
	}

	public static void onActionResult(InterfaceUser adapter, int ret, String msg) {
		GameActivity.nativeOnActionResult(adapter, ret, msg);
	}
}
