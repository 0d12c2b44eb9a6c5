/*
 * Stand-in for the Java face of the native PluginProtocol library: it loads the plug-ins with the
 * current game activity, keeps them for the game's calls, and carries their results to the game.
 */
package com.game.framework.unity;

import com.game.framework.IAPOnlineFanSDK;
import com.game.framework.UserFanSDK;
import com.unity3d.player.UnityPlayer;

public class GameActivity {
	private static UserFanSDK sUser;
	private static IAPOnlineFanSDK sIAP;

	public static void nativeLoadPlugins() {
		sUser = new UserFanSDK(UnityPlayer.currentActivity);
		sIAP = new IAPOnlineFanSDK(UnityPlayer.currentActivity);
	}

	public static UserFanSDK getUserPlugin() {
		return sUser;
	}

	public static IAPOnlineFanSDK getIAPPlugin() {
		return sIAP;
	}

	public static void nativeOnActionResult(Object plugin, int ret, String msg) {
		UnityPlayer.UnitySendMessage(plugin.getClass().getSimpleName(), "OnActionResult", ret + "|" + msg);
	}

	public static void nativeOnPayResult(Object plugin, int ret, String msg) {
		UnityPlayer.UnitySendMessage(plugin.getClass().getSimpleName(), "OnPayResult", ret + "|" + msg);
	}
}
