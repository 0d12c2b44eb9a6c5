package com.game.framework;

import android.content.Context;

import com.game.Util.SdkHttpListener;
import com.game.Util.SdkHttpRequest;
import com.game.framework.unity.GameActivity;

import java.util.Hashtable;

/** The payment plug-ins' calls to the game's server and to the game. */
public class IAPWrapper {
	private static final String[] ORDER_FIELDS = {"Product_Id", "Product_Price", "Server_Id", "Role_Id"};

	/** The order fields of the product info with the user id, or null when one is missing. */
	public static Hashtable<String, String> getOrderInfo(Hashtable<String, String> productInfo, String userId) {
		if (userId == null || userId.isEmpty())
			return null;
		Hashtable<String, String> orderInfo = new Hashtable<String, String>();
		for (String field : ORDER_FIELDS) {
			String value = productInfo.get(field);
			if (value == null || value.isEmpty())
				return null;
			orderInfo.put(field, value);
		}
		orderInfo.put("uid", userId);
		return orderInfo;
	}

	public static void getPayOrderId(Context context, Hashtable<String, String> orderInfo, SdkHttpListener listener) {
		new SdkHttpRequest(listener, orderInfo, true, UserWrapper.TIMEOUT).start(context, PluginHelper.getServerUrl("order"));
	}

	public static void onPayResult(InterfaceIAP adapter, int ret, String msg) {
		GameActivity.nativeOnPayResult(adapter, ret, msg);
	}
}
