/*
 * Runs one HTTP request on its own thread, opening a POST with the request's params or a GET
 * through SdkHttpConnection with the request's timeout. On status 200 it reads the whole body and
 * passes it to the request's listener. On any other status it starts the request again if it
 * hasn't been retried yet, and otherwise reports an error. An exception anywhere also reports an
 * error. Each path that doesn't restart the request calls SdkHttpRequest.finished().
 */
package com.game.Util;

import android.content.Context;

import com.game.framework.PluginHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * The fields are set once by the constructor and read by run on the worker thread.
 */
final class SdkHttpTask extends Thread {
	final SdkHttpRequest request;
	final Context ctx;
	final String url;
	SdkHttpTask(SdkHttpRequest request, Context context, String url) {
		this.request = request;
		this.ctx = context;
		this.url = url;
	}

    @Override
	public final void run() {
		Exception error;
		try {
        	HttpURLConnection connection;
        	if(this.request.post) {
        		connection = SdkHttpConnection.openPost(this.ctx, this.url, this.request.params, this.request.timeout);
        	} else {
        		connection = SdkHttpConnection.open(this.ctx, this.url, this.request.timeout);
        	}

        	StringBuffer response = new StringBuffer();
        	int status = connection.getResponseCode();
        	// Only exactly 200 counts as success; any other code, including other 2xx codes, goes
        	// to the retry-or-error branch below.
        	if(status == 200) {
            	BufferedReader bufferedReader = null;
            	InputStreamReader reader = null;
            	InputStream httpIn = null;

            	try {
                	httpIn = connection.getInputStream();
                	reader = new InputStreamReader(httpIn);
                	bufferedReader = new BufferedReader(reader);

                	String line;
                	// readLine drops line terminators, so a multi-line body is joined with no
                	// separators; for example "a\nb" becomes "ab".
                	while((line = bufferedReader.readLine()) != null) {
                    	response.append(line);
                	}

                	bufferedReader.close();
                	reader.close();
                	if(httpIn != null) {
                    	httpIn.close();
                	}

                	PluginHelper.LogD("SdkHttpTask", "response:" + response);
                	this.request.listener.onResponse(response.toString());
            	} finally {
                	if(bufferedReader != null) {
                    	bufferedReader.close();
                	}

                	if(reader != null) {
                    	reader.close();
                	}

                	if(httpIn != null) {
                    	httpIn.close();
                	}

            	}

            	SdkHttpRequest.finished();
            	return;
        	}
        	
        	PluginHelper.LogD("SdkHttpTask", " http status" + status);
        	// Only one retry is made: markRetried flags the request so that a second non-200
        	// reaches onError. finished() is not called on this path, and the request is started
        	// again with the same context and url.
        	if(!this.request.retried) {
        		// retry the request
        		SdkHttpRequest.markRetried(this.request);
        		this.request.start(this.ctx, this.url);
        	} else {
        		this.request.listener.onError();
        		SdkHttpRequest.finished();
        	}

        	return;
    	} catch (Exception ex) {
        	error = ex;
    	}

		// Reached only from the catch: failures opening the connection, getting the status or
		// reading, and also exceptions thrown by the listener's onResponse.
		this.request.listener.onError();
		PluginHelper.LogE("SdkHttpTask", "", error);
		SdkHttpRequest.finished();
	}
}
