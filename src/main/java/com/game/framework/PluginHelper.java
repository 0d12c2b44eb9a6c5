/*
 * Reads the plug-ins' settings from the application's manifest meta-data through the activity held
 * by PluginWrapper, so PluginWrapper.init must have run before any settings call. Each settings
 * call reads the meta-data afresh into a new table of strings. The debug flag and the server
 * address are lookups in that table. The class also checks network connectivity and wraps
 * android.util.Log.
 */
package com.game.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.Hashtable;

/** Settings and logging for the plug-ins; the settings are the app's manifest meta-data. */
public class PluginHelper {
	private static final String LOG_TAG = "PluginHelper";

	public static boolean getDebugModeStatus() {
		// parseBoolean gives false when the key is absent (null) or holds anything other than
		// true, with case ignored.
		return Boolean.parseBoolean(getParamsInfo().get("debug_mode"));
	}

	public static Hashtable<String, String> getParamsInfo() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		Context context = PluginWrapper.getContext();
		try {
			// String.valueOf turns each value into text, so a boolean or number entry becomes, for
			// example, "true" or "8080".
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (meta != null)
				for (String key : meta.keySet())
					info.put(key, String.valueOf(meta.get(key)));
		} catch (PackageManager.NameNotFoundException e) {
			// When the package is not found, the error is logged and an empty table is returned,
			// so callers see every key as null.
			LogE(LOG_TAG, "no settings", e);
		}
		return info;
	}

	/** The game's server address from the settings, with the given path. */
	static String getServerUrl(String path) {
		return getParamsInfo().get("server_url") + path;
	}

	public static boolean networkReachable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as unreachable.
		return info != null && info.isConnected();
	}

	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void LogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
