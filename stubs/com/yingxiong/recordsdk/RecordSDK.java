/* Stand-in for RecordSDK, the event recorder: it keeps the common values and logs each action with them. */
package com.yingxiong.recordsdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RecordSDK {
	private static final String TAG = "RecordSDK";
	private static final RecordSDK INSTANCE = new RecordSDK();
	private final Map<String, String> common = new HashMap<>();

	public static RecordSDK getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String channelName, String channelId) {
		Log.i(TAG, "init " + channelName + "/" + channelId);
	}

	public void recordCommonValue(Map<String, String> values) {
		common.putAll(values);
	}

	public void toRecordAction(String name, String id, Map<String, String> values) {
		Map<String, String> all = new HashMap<>(common);
		all.putAll(values);
		Log.i(TAG, "action " + name + "#" + id + " " + all);
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}
}
