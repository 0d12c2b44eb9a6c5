package com.mellelia.csgamesdk;

import com.unity3d.player.UnityPlayer;

/** Hands values to the game's scripts. */
public class Unity3dStartCallback {
	public static void unity3dSendMessage(String value) {
		UnityPlayer.UnitySendMessage("SDKCallback", "OnReferer", value);
	}
}
