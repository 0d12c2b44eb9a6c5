package com.game.Util;

import android.content.Context;

import com.game.framework.PluginHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

final class SdkHttpTask extends Thread {
	final e task;
	final Context ctx;
	final String url;
	SdkHttpTask(e task, Context context, String url) {
		this.task = task;
		this.ctx = context;
		this.url = url;
	}

    @Override
	public final void run() {
		Exception error;
		try {
        	HttpURLConnection connection;
        	if(this.task.c) {
        		connection = b.a(this.ctx, this.url, this.task.b, this.task.e);
        	} else {
        		connection = b.a(this.ctx, this.url, this.task.e);
        	}

        	StringBuffer response = new StringBuffer();
        	int status = connection.getResponseCode();
        	if(status == 200) {
            	BufferedReader bufferedReader = null;
            	InputStreamReader reader = null;
            	InputStream httpIn = null;

            	try {
                	httpIn = connection.getInputStream();
                	reader = new InputStreamReader(httpIn);
                	bufferedReader = new BufferedReader(reader);

                	String line;
                	while((line = bufferedReader.readLine()) != null) {
                    	response.append(line);
                	}

                	bufferedReader.close();
                	reader.close();
                	if(httpIn != null) {
                    	httpIn.close();
                	}

                	PluginHelper.LogD("SdkHttpTask", "response:" + response);
                	this.task.a.onResponse(response.toString());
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

            	e.a();
            	return;
        	}
        	
        	PluginHelper.LogD("SdkHttpTask", " http status" + String.valueOf(status));
        	if(!this.task.f) {
        		// retry the request
        		e.access$3700(this.task);
        		this.task.a(this.ctx, this.url);
        	} else {
        		this.task.a.onError();
        		e.a();
        	}

        	return;
    	} catch (Exception ex) {
        	error = ex;
    	}

		this.task.a.onError();
		PluginHelper.LogE("SdkHttpTask", "", error);
		e.a();
	}
}
