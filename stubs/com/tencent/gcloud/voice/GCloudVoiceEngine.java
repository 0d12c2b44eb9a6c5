/* Stand-in for the GCloud voice engine: init only records that it was asked. */
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GCloudVoiceEngine {
	private static final GCloudVoiceEngine INSTANCE = new GCloudVoiceEngine();

	public static GCloudVoiceEngine getInstance() {
		return INSTANCE;
	}

	public int init(Context context, Activity activity) {
		Log.i("GCloudVoice", "init for " + activity.getClass().getSimpleName());
		return 0;
	}
}
