/*
 * Keeps the game activity and a single lifecycle callback in static fields. init stores the
 * activity and drops any earlier callback; setActivityCallback replaces the callback, so only the
 * latest one receives events. Each lifecycle method forwards to that callback when one is set and
 * does nothing otherwise. runOnMainThread lets plug-ins run work on the main thread from any
 * thread.
 */
package com.game.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/** Holds the game activity for the plug-ins and hands its lifecycle on to the callback they set. */
public class PluginWrapper {
	private static Activity sActivity = null;
	private static IActivityCallback sCallback = null;

	public static void init(Activity activity) {
		sActivity = activity;
		// Clearing here means a callback set before init is lost, so plug-ins have to register
		// after init.
		sCallback = null;
	}

	public static Context getContext() {
		return sActivity;
	}

	public static void runOnMainThread(Runnable r) {
		// On the main thread the runnable runs at once, before this call returns. On any other
		// thread it is posted to the main looper and runs later.
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}

	public static void setActivityCallback(IActivityCallback callback) {
		sCallback = callback;
	}

	public static void onPause() {
		if (sCallback != null)
			sCallback.onPause();
	}

	public static void onResume() {
		if (sCallback != null)
			sCallback.onResume();
	}

	public static void onStop() {
		if (sCallback != null)
			sCallback.onStop();
	}

	public static void onRestart() {
		if (sCallback != null)
			sCallback.onRestart();
	}

	public static void onDestroy() {
		if (sCallback != null)
			sCallback.onDestroy();
	}

	public static void onNewIntent(Intent intent) {
		if (sCallback != null)
			sCallback.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (sCallback != null)
			sCallback.onActivityResult(requestCode, resultCode, data);
	}
}
