/*
 * IAP plug-in that takes payments through the Fan SDK. The constructor starts the shared SDK setup
 * through FanSDKWrapper.initSDK and registers itself as the IAP adapter. payForProduct checks
 * init, network and login on the main thread, logging in first through FanSDKWrapper when needed.
 * getPayOrderId then asks the server through IAPWrapper for an order ID and a channel product ID.
 * payInSDK passes these, with the server and role IDs, to the SDK payment flow. Each outcome is
 * reported through payResult to IAPWrapper.onPayResult.
 */
package com.game.framework;

import android.content.Context;

import com.game.Util.SdkHttpListener;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineFanSDK implements InterfaceIAP{
	private static final String LOG_TAG = "IAPOnlineFanSDK";
	private static final int PAYRESULT_EXIT			 	= 30001;

	private Context mContext = null;
	private InterfaceIAP mAdapter = null;
	/**
	 * Set from each successful order response and returned by getOrderId; it keeps the last
	 * order's value until the next order replaces it.
	 */
	private String mOrderId = "";
	private String mChannelProductId = "";
	
	public IAPOnlineFanSDK(Context context) {
		mContext = context;
		// mAdapter is this object, passed to initSDK and payResult so that FanSDKWrapper and
		// IAPWrapper both see this plug-in.
		mAdapter = this;
		// Called from the constructor, so the SDK setup is queued as soon as the plug-in is
		// created.
		configDeveloperInfo(PluginHelper.getParamsInfo());
	}
	
	@Override
	public String getOrderId() {
		return mOrderId;
	}
	
	@Override
	public String getPluginId() {
		LogD("getPluginId() invoked!");
		return FanSDKWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return FanSDKWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return FanSDKWrapper.getInstance().getSDKVersion();
	}

	@Override
	public void payForProduct(final Hashtable<String, String> productInfo) {
		LogD("payForProduct("+productInfo.toString()+")invoked!");
		
	
		
		PluginWrapper.runOnMainThread(new Runnable(){
			public void run(){
				// The checks run in this order: not inited gives code 1, no network gives code 3,
				// a logged-in user goes straight to ordering, and anyone else logs in first.
				if(!FanSDKWrapper.getInstance().isInited()){
					payResult(1,"init fail");
					
				}else if(!PluginHelper.networkReachable(mContext)) {
					payResult(3, "Network not available!");
					
				}else if(FanSDKWrapper.getInstance().isLogined()) {
					getPayOrderId(productInfo);
				}
				else{
					//調用PAY 登入介面,若登入失敗即回報失敗原因
					FanSDKWrapper.getInstance().userLogin(new ILoginCallback(){
						@Override
						public void onSuccessed(int resultCode,String description) {
							getPayOrderId(productInfo);
						}
						
						@Override
						public void onFailed(int resultCode,String description) {
							payResult(1, "login fail,msg:" + description);
						}});
				}
			}});
		
	}
	
	public boolean isFunctionSupported(String FunctionName)
	{
		LogD("isFunctionSupported("+FunctionName+") invoked!");
		// getMethods lists public methods, inherited ones included, so names like toString also
		// count as supported, and overloads match by name alone.
		Method methods[] = IAPOnlineFanSDK.class.getMethods();
		boolean state = false;
		for(int i = 0; i < methods.length; i++) {
			if(methods[i].getName().equals(FunctionName)) {
				state = true;
                 break;
			}
				
		}
		
		return state;
	}
	
	@Override
	public void setDebugMode(boolean bDebug)
	{		
		LogD("setDebugMode("+bDebug+") invoked! it is not used.");
	}
	

	private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {
		LogD("configDeveloperInfo("+cpInfo.toString()+")invoked!");
		
		
		PluginWrapper.runOnMainThread(new Runnable(){		
			public void run(){
				// Init success is reported as pay code 5 and failure as 6; initSDK calls only
				// onSuccessed, and only on the first init.
				ILoginCallback listener = new ILoginCallback(){
					@Override
					public void onSuccessed(int resultCode,String description) {
						payResult(5, description);
					}
					
					@Override
					public void onFailed(int resultCode,String description) {
						payResult(6, description);
					}
				};	
				
				// initSDK returns true once setup has started or was already started.
				if(!FanSDKWrapper.getInstance().initSDK(mContext, cpInfo, mAdapter,listener)){
					payResult(6, "initSDK false");
				}			
			}});
	}
	
	private void getPayOrderId(final Hashtable<String, String> productInfo) {
		// getOrderInfo receives the current user ID; a null result is reported as code 4.
		Hashtable<String, String> orderInfo = IAPWrapper.getOrderInfo(productInfo, FanSDKWrapper.getInstance().getUserID());
		if(orderInfo == null){
			payResult(4, "something is null");
			return;
		}
		
		orderInfo.put("plugin_id", getPluginId());
		
		LogD("orderInfo:"+ orderInfo.toString());
		
		IAPWrapper.getPayOrderId(mContext, orderInfo, new SdkHttpListener() {
						
			@Override
			public void onResponse(String response) {
				LogD("getPayOrderId onResponse:" + response);
				
				try {
					JSONObject jsonObject = new JSONObject(response);
					
					// getString throws on a missing status, and the catch reports that as code 1.
					String status = jsonObject.getString("status");
					if (status == null || !status.equals("ok")) {
						payResult(1, "status error");
						return;
					}
					
                    // Both fields must be present; a missing one throws and is reported as code 1
                    // before payInSDK runs.
                    JSONObject arrayJsonObj = jsonObject.getJSONObject("data");
					mOrderId = arrayJsonObj.getString("order_id");
					mChannelProductId = arrayJsonObj.getString("channel_product_id");
					
					payInSDK(productInfo);
										
				} catch (JSONException e) {
					LogE("getPayOrderId response error", e);
					
					payResult(1, "getPayOrderId onResponse error");
				}
			}
			
			@Override
			public void onError() {
				payResult(1, "getPayOrderId onError");
			}
		});
	}

	private void payInSDK(final Hashtable<String, String> productInfo) {
		try {
			// Both IDs are read from the caller's productInfo and are null if absent.
			final String serverid = productInfo.get("Server_Id");
			final String userid = productInfo.get("Role_Id");
			
			LogD("pay params:");

			// The try covers only posting the Runnable; exceptions thrown when it runs on the main
			// thread are outside it.
			PluginWrapper.runOnMainThread(new Runnable(){		
				public void run(){	
		        	// mChannelProductId and mOrderId are read when the Runnable runs, so they hold
		        	// the order set just before; the order ID travels as the payment payload.
		        	FanSDKWrapper.getInstance().getPaymentMethods().setProductId(mChannelProductId).setServerid(serverid).setUserid(userid).setPayload(mOrderId);
		        	FanSDKWrapper.getInstance().getPaymentMethods().start();
				}
				});
			
			
		} catch (Exception e) {
			LogE("payInSDK error", e);
			
			payResult(1, "payInSDK error");
		}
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
	
	/**
	 * Each outcome passes through here, and IAPWrapper receives this plug-in as the adapter.
	 */
	public void payResult(int ret, String msg) {
		LogD("payResult( "+ret+", "+msg+") invoked!");
		IAPWrapper.onPayResult(mAdapter, ret , msg);
	}
}
