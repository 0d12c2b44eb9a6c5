package com.game.framework;

/** Outcome of a plug-in's initialisation or of a login. */
public interface ILoginCallback {
	void onSuccessed(int resultCode, String description);

	void onFailed(int resultCode, String description);
}
