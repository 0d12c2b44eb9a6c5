package com.game.Util;

import android.content.Context;

import com.game.framework.PluginHelper;

import java.util.Hashtable;

/** One request to the game's server, run on its own thread by SdkHttpTask. */
public final class SdkHttpRequest {
	final SdkHttpListener listener;
	final Hashtable<String, String> params;
	final boolean post; // POST when true, else GET
	final int timeout; // in milliseconds
	boolean retried = false;

	public SdkHttpRequest(SdkHttpListener listener, Hashtable<String, String> params, boolean post, int timeout) {
		this.listener = listener;
		this.params = params;
		this.post = post;
		this.timeout = timeout;
	}

	public void start(Context context, String url) {
		new SdkHttpTask(this, context, url).start();
	}

	static void finished() {
		PluginHelper.LogD("SdkHttpTask", "request finished");
	}

	static void markRetried(SdkHttpRequest request) {
		request.retried = true;
	}
}
