package com.game.framework;

import java.util.Hashtable;

/** A payment plug-in as the game calls it. */
public interface InterfaceIAP {
	String getOrderId();

	String getPluginId();

	String getPluginVersion();

	String getSDKVersion();

	void payForProduct(Hashtable<String, String> productInfo);

	void setDebugMode(boolean bDebug);
}
