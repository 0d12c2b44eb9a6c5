/* Stand-in for Facebook's AppEventsLogger: it logs the app's activation and deactivation. */
package com.facebook.appevents;

import android.app.Activity;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Activity activity) {
		Log.i("AppEventsLogger", "activateApp " + activity.getPackageName());
	}

	public static void deactivateApp(Activity activity) {
		Log.i("AppEventsLogger", "deactivateApp " + activity.getPackageName());
	}
}
