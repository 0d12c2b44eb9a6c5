/*
 * Singleton that connects the game plugin framework to the Fan SDK. initSDK records the user or
 * IAP plug-in adapter, then sets up the SDK once on the main thread: it registers itself as the
 * SDK's login observer and creates the payment-methods object. userLogin stores a callback and
 * shows the SDK's start dialog. The SDK's login result arrives in update, which on success stores
 * the player ID and calls getAccessToken to confirm the login with the server through UserWrapper.
 * loginResult reports each outcome to the user adapter and to the stored callback. Payment
 * notifications also arrive in update and go to the IAP adapter.
 */
package com.game.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.FanSDK;
import com.zenvabex.sdk.util.LoginOberser.LoginResult;
import com.zenvabex.sdk.util.LoginOberser.LoginResultNotify;
import com.game.Util.SdkHttpListener;
import com.piwi.android.paymentlib.ReqPaymentMethods;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class FanSDKWrapper implements Observer{

	private static final String SDK_VERSION = "3.1";//SDK版本
	private static final String PLUGIN_VERSION = "2.0.1_3.1";// 插件版本
	private static final String LOG_TAG = "FanSDKWrapper";
	private static final String CHANNEL = "FanSDK";
	private static final String PLUGIN_ID = "839";	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static FanSDKWrapper mInstance = null;

	private UserFanSDK mUserAdapter = null; //User Plugin instance
	private IAPOnlineFanSDK mIAPAdapter = null;//IAP Plugin instance

	private boolean mDebug = false;

	private Context mContext = null;
	
	private boolean isLogined = false; // user login state
	/**
	 * Set true before the asynchronous SDK setup runs, so it means setup was started, not that it
	 * succeeded.
	 */
	private boolean isInited = false;
	
	private String sUid = ""; // 登錄用戶標示ID
	private ReqPaymentMethods reqPaymentMethods = null;
	private ILoginCallback mLoginListener = null; // told the outcome of the login under way

	public static FanSDKWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new FanSDKWrapper();
		}
		return mInstance;
	}
	public FanSDKWrapper() {
	}

	/**
	 * initSDK
	 * 
	 * @return success: true  | false
	 */
	public boolean initSDK(Context context, Hashtable<String, String> cpInfo, Object adapter, final ILoginCallback listener) {
		// The adapter is stored on every call, even after the first, so the user and IAP plug-ins
		// can each register; any other implementer of these interfaces fails the cast with
		// ClassCastException.
		if(adapter instanceof InterfaceUser)
			mUserAdapter = (UserFanSDK)adapter;
		else if(adapter instanceof InterfaceIAP)
			mIAPAdapter = (IAPOnlineFanSDK)adapter;

		// Only the first call goes on; later calls return true at once without touching their
		// listener, so the second plug-in to initialize gets true but no onSuccessed.
		if(isInited())
			return isInited();
		else
			isInited = true;
		
		mContext = context;
		mDebug = PluginHelper.getDebugModeStatus();

		setActivityCallback();

		// initSDK returns true before this runs; an exception here is only printed, and
		// listener.onSuccessed is then not called.
		PluginWrapper.runOnMainThread(new Runnable(){
			public void run(){
				try {	
				    //FanSDK note :在進 Activity裡呼叫 FanSDK.init
					FanSDK.init((Activity) mContext);
					//FanSDK note: 注册登录成功的自定义类（实现Observer）
					FanSDK.registerOnLoginNotify(FanSDKWrapper.this);
			        reqPaymentMethods = new ReqPaymentMethods((Activity)mContext,FanSDKWrapper.this);
					listener.onSuccessed(0, "init success");
				}catch (Exception e) {
					e.printStackTrace();
				}	
		}});	
		return isInited();
	}
	
	public void userLogin(ILoginCallback listener) {
		// Replaces any earlier pending callback, so only the latest caller hears the outcome.
		mLoginListener = listener;

		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run() {
				try{
					//FanSDK note: 取得 START Dialog並且show出來
					Dialog d = FanSDK.getStartDialog( (Activity) mContext);
			        d.show();}
			        catch(Throwable e){
			        	e.printStackTrace();
			        		}
			}});
	}
	
	/**
	 *	從SDK的服務器獲取用戶登錄信息
	 */
	public void getAccessToken(){

		
		// The request carries the plugin id, the channel and the player ID stored by update from
		// the SDK login.
		Hashtable<String, String> codeInfo = new Hashtable<String, String>();
		codeInfo.put("plugin_id", getPluginId());
		codeInfo.put("channel", CHANNEL);
		codeInfo.put("uid", sUid);

		LogD("getAccessTokenParams:" + codeInfo.toString());
		
		UserWrapper.getAccessToken(mContext, codeInfo,
				new SdkHttpListener() {	
			@Override
			public void onResponse(String response) {
				
				LogD("getAccessToken response:" + response);
				
				try {
					JSONObject jsonObj = new JSONObject(response);
					
					String status = jsonObj.optString("status");
				
					// optString returns an empty string for a missing key, so a missing status
					// also counts as failure.
					if (status == null || !status.equals("ok")) {
						isLogined = false;
						
						// If "data" is missing, getJSONObject throws and the catch below reports
						// the generic failure instead.
						String errorCode = jsonObj.getJSONObject("data").optString("error_no");
						String error = jsonObj.getJSONObject("data").optString("error");
						loginResult(
								5, "error_no=" + errorCode +"error="+ error);
						return;
					}
					
					isLogined = true;
					
					JSONObject commonObj = jsonObj.getJSONObject("common");
					// The server's uid replaces the player ID stored in update.
					sUid = commonObj.optString("uid");
					
					String ext = jsonObj.optString("ext");
					if(ext == null)
						ext = "";

					// The server's ext value, or an empty string when it is absent, becomes the
					// success message.
					loginResult(
							2, ext);
				} catch (Exception e) {
					LogE("getAccessToken response error", e);
					
					isLogined = false;
					loginResult(
							5, "getAccessToken error");
				}
			}
			
			@Override
			public void onError() {
				isLogined = false;
				
				loginResult(
						5, "getAccessToken onError");
			}
		});
	
	}
	
	/** Hands a login outcome to the user plug-in and to the caller of userLogin. */
	private void loginResult(int code, String msg) {
		// mUserAdapter must have been set by an earlier initSDK call with the user plug-in, or
		// this throws NullPointerException.
		mUserAdapter.actionResult(code, msg);
		// The callback is taken and cleared before it is called, so it fires at most once per
		// login, and a callback that starts a new login keeps its new listener.
		ILoginCallback listener = mLoginListener;
		mLoginListener = null;
		if (listener == null)
			return;
		// Only code 2 counts as success; every other code, such as the 5 used for failures above,
		// goes to onFailed.
		if (code == 2)
			listener.onSuccessed(code, msg);
		else
			listener.onFailed(code, msg);
	}

	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}
	
	public String getSDKVersion() {
		return SDK_VERSION;
	}
	
	public String getPluginId(){
		return PLUGIN_ID;
	}
	
	public String getUserID(){
		return sUid;
	}

	public boolean isLogined() {
		return isLogined;
	}
	public boolean isInited() {
		return isInited;
	}
	public ReqPaymentMethods getPaymentMethods() {
		return reqPaymentMethods;
	}

	protected void setActivityCallback() {
		PluginWrapper.setActivityCallback(new IActivityCallback() {
			@Override
			public void onPause() {
		
			}
			
			@Override
			public void onNewIntent(Intent intent) {
				
			}
	
			@Override
			public void onDestroy() {
				//FanSDK note: 程式關閉，呼叫 FanSDK cleanUp()做關閉動作
				FanSDK.cleanUp();
			}
	
			@Override
			public void onStop() {
	
			}
	
			@Override
			public void onRestart() {
				
			}
	
			@Override
			public void onResume() {
		
			}
	
			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
		        // reqPaymentMethods exists only after the main-thread setup in initSDK has run;
		        // the result goes to the payment object first, then to the SDK.
		        reqPaymentMethods.onActivityResult(requestCode, resultCode, data);
		        FanSDK.onActivityResult(requestCode, resultCode, data);
			}
		});
	}
	
	/************************
	 *   Log         |
	/************************/
	protected void LogE(String msg, Exception e) {
		if(e == null)
			PluginHelper.LogE(LOG_TAG, msg);
		else
			PluginHelper.LogE(LOG_TAG, msg, e);
	}

	protected void LogD(String msg) {
		try {
			PluginHelper.LogD(LOG_TAG, msg);
		} catch(Exception e) {
			LogE("LogD error", e);
		}
	}

	@Override
    public void update(Observable observable, Object data) {
	    String updateInfo = data.toString();
		Log.d("FLQG_LOG", "enter update: "+updateInfo);
		
        // 處理跟 User 有關的事件
        if ((observable instanceof LoginResultNotify) && data != null && data instanceof LoginResult) {
			LoginResult result = (LoginResult) data;
			FanSDK.closeAllDialogs();
			if (result.isLoginSuccess() == false) {
				loginResult(5, result.getErrorMsg());
			} else {
				Account account = result.getLoginAccount();
				sUid = account.getPUID();
				getAccessToken();
			}
		}
        // 處理跟 IAP 有關的事件
        if(data.toString().contains("PaymentResult")) {
			Log.d("FLQG_LOG", "data instanceof PaymentResult: "+data.toString());
			mIAPAdapter.payResult(0, "pay success");
		}

	}
}
