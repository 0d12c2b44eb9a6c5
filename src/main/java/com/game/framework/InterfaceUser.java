package com.game.framework;

/** A user (login) plug-in as the game calls it. */
public interface InterfaceUser {
	void login();

	String getPluginId();

	String getPluginVersion();

	String getSDKVersion();

	void setDebugMode(boolean bDebug);
}
