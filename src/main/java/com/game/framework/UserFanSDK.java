/*
 * A login plug-in that delegates to the FanSDKWrapper singleton. Construction reads the manifest
 * settings and, on the main thread, initialises the wrapper with those settings, this plug-in and
 * a result callback. Initialisation outcomes reach the game through actionResult, as code 0 for
 * success and 1 for failure. The id and version queries pass straight through to the wrapper.
 */
package com.game.framework;

import android.content.Context;

import java.util.Hashtable;

/** The user plug-in beside IAPOnlineFanSDK: logs in through FanSDKWrapper. */
public class UserFanSDK implements InterfaceUser {
	private static final String LOG_TAG = "UserFanSDK";

	private Context mContext = null;
	private InterfaceUser mAdapter = null;

	public UserFanSDK(Context context) {
		mContext = context;
		mAdapter = this;
		// Because this runs through runOnMainThread, construction on the main thread finishes
		// initialisation before the constructor returns; construction elsewhere finishes it later.
		configDeveloperInfo(PluginHelper.getParamsInfo());
	}

	@Override
	public void login() {
		PluginHelper.LogD(LOG_TAG, "login() invoked!");
		FanSDKWrapper.getInstance().userLogin(null);
	}

	@Override
	public String getPluginId() {
		return FanSDKWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		return FanSDKWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		return FanSDKWrapper.getInstance().getSDKVersion();
	}

	@Override
	public void setDebugMode(boolean bDebug) {
		PluginHelper.LogD(LOG_TAG, "setDebugMode(" + bDebug + ") invoked! it is not used.");
	}

	private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				ILoginCallback listener = new ILoginCallback() {
					@Override
					public void onSuccessed(int resultCode, String description) {
						// The wrapper's own result code is dropped: any success maps to 0, and any
						// failure maps to 1.
						actionResult(0, description);
					}

					@Override
					public void onFailed(int resultCode, String description) {
						actionResult(1, description);
					}
				};
				// When initSDK returns false, the same failure code as onFailed is reported.
				if (!FanSDKWrapper.getInstance().initSDK(mContext, cpInfo, mAdapter, listener))
					actionResult(1, "initSDK false");
			}});
	}

	public void actionResult(int ret, String msg) {
		PluginHelper.LogD(LOG_TAG, "actionResult( " + ret + ", " + msg + ") invoked!");
		UserWrapper.onActionResult(mAdapter, ret, msg);
	}
}
