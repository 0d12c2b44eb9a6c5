package com.game.Util;

/** Receives the outcome of a request run by SdkHttpTask. */
public interface SdkHttpListener {
	void onResponse(String response);

	void onError();
}
