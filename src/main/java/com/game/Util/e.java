package com.game.Util;

import android.content.Context;

import com.game.framework.PluginHelper;

import java.util.Hashtable;

/** One request to the game's server, run on its own thread by SdkHttpTask. */
public final class e {
	final SdkHttpListener a;
	final Hashtable<String, String> b;
	final boolean c; // POST when true, else GET
	final int e; // timeout in milliseconds
	boolean f = false; // already retried once

	public e(SdkHttpListener listener, Hashtable<String, String> params, boolean post, int timeout) {
		this.a = listener;
		this.b = params;
		this.c = post;
		this.e = timeout;
	}

	public void a(Context context, String url) {
		new SdkHttpTask(this, context, url).start();
	}

	static void a() {
		PluginHelper.LogD("SdkHttpTask", "request finished");
	}

	static void access$3700(e task) {
		task.f = true;
	}
}
