/*
 * Hosts the Unity player. On creation it shows the animated splash and starts crash reporting, the
 * plugin framework, the voice engine and the native plugins. Lifecycle events, new intents and
 * activity results are forwarded to PluginWrapper. Static methods post RecordSDK calls to the main
 * thread using the context stored in dbccontext. The isdbcinit flag gates SDK resume and pause
 * until dbcinit has been called.
 */
package com.mellelia.Sanguo;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.game.framework.PluginWrapper;
import com.game.framework.unity.GameActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.mellelia.csgamesdk.ChannelUtil;
import com.mellelia.csgamesdk.Unity3dStartCallback;
import com.renlavio.utility.UnitySplash;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yingxiong.recordsdk.RecordSDK;

import java.util.Map;

public class SanguoActivity extends UnityPlayerActivity {
	
	/**
	 * Assigned only in create(), so until onCreate has run, dbcinit's posted task passes null to
	 * RecordSDK.
	 */
	public static Context dbccontext;	
	/**
	 * Stays 0 until dbcinit sets it to 1; onResume and onPause forward to RecordSDK only when it
	 * is 1.
	 */
	private static int isdbcinit = 0;
	/**
	 * Holds getReferer's result; while the value is empty, each call queries ChannelUtil again.
	 */
	public static String truereferer ="";	
	public static ClipboardManager clipboardManager = null ;
	private void create(){
		UnitySplash.getInstance().onCreate(this.mUnityPlayer, 1);
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
		PluginWrapper.init(this);
		GCloudVoiceEngine.getInstance().init(this.getApplicationContext(), this);
		GameActivity.nativeLoadPlugins();
		
		dbccontext = this;
	}
	
	public static void dbcinit(final String mChannelName,final String mChannelId)
	{
		isdbcinit = 1;
		// Posting to the main looper runs the SDK call on the UI thread, whichever thread calls
		// this method.
		final Handler handler =new Handler(Looper.getMainLooper());  
		Runnable r=new Runnable() {  
		        public void run() {  
		        	RecordSDK.getInstance().init(dbccontext,mChannelName,mChannelId);
		        }    
		};  
		handler.post(r);
	}
	
	public static void dbcrecordcommonvalue(final Map<String, String> eventvalue)
	{
		final Handler handler =new Handler(Looper.getMainLooper());  
		Runnable r=new Runnable() {  
		        public void run() {  
		        	RecordSDK.getInstance().recordCommonValue(eventvalue);
		        }    
		};  
		handler.post(r);
	}
	
	public static void dbctoRecordAction(final String eventName,final  String eventId,final Map<String, String> eventvalue)
	{
		final Handler handler =new Handler(Looper.getMainLooper());  
		Runnable r=new Runnable() {  
		        public void run() {  
		        	RecordSDK.getInstance().toRecordAction(eventName,eventId,eventvalue);
		        }    
		};  
		handler.post(r);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run first so that mUnityPlayer exists before the splash is added to
		// it.
		super.onCreate(savedInstanceState);
		this.create();
		
	}
	
	@Override
	protected void onRestart() {
		PluginWrapper.onRestart();
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		PluginWrapper.onStop();
		super.onStop();
	}
	
	@Override
	protected void onResume() {				
		super.onResume();
		PluginWrapper.onResume();
		if(isdbcinit == 1)		
			RecordSDK.getInstance().onResume();			
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		PluginWrapper.onPause();
		if(isdbcinit== 1)	
			RecordSDK.getInstance().onPause();
	};
	
	@Override
	protected void onDestroy(){		
		PluginWrapper.onDestroy();
		super.onDestroy();
	};
	
	@Override
	protected void onNewIntent(Intent intent){
		PluginWrapper.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	public static void getReferer()
	{
		if("".equals(truereferer))
			truereferer = ChannelUtil.getreferer(UnityPlayer.currentActivity,"");
		Unity3dStartCallback.unity3dSendMessage(truereferer);
	}
	
	public void CopyTextToClipboard(final Context context, final String text){
		// A thread gets a looper only when it has none, because Looper.prepare throws if the
		// thread already has one.
		if (Looper.myLooper() == null)
			Looper.prepare();
		clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("data", text);
		clipboardManager.setPrimaryClip(clipData);
	}
	
	public void JumpToGoogleRating()
	{
		String appPackageName = getPackageName();
		// The market URI opens the store app. If no app handles it, the ActivityNotFoundException
		// path opens the web page instead.
		try {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
	
	public void hideSplash() {
		UnitySplash.getInstance().onHideSplash();
	}

	static {
		// Loads the native library when the class is initialised, before any of its methods can
		// run.
		System.loadLibrary("PluginProtocol") ;		
	}
}
