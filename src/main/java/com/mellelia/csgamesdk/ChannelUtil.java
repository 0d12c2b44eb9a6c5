/*
 * Returns the string meta-data value under the key referrer, or the given default when there is no
 * meta-data, no such key, or the package is not found.
 */
package com.mellelia.csgamesdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The channel this build was published through, from the app's settings. */
public class ChannelUtil {
	public static String getreferer(Activity activity, String defaultReferer) {
		try {
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// getString gives null for both a missing key and a non-string value, and either case
			// falls back to the default.
			String referer = meta == null ? null : meta.getString("referrer");
			return referer == null ? defaultReferer : referer;
		} catch (PackageManager.NameNotFoundException e) {
			return defaultReferer;
		}
	}
}
