/*
 * Stand-in for the FanSDK login service: its start dialog is a plain form, an account name and a
 * login button, and the login result goes to the observers registered for it.
 */
package com.zenvabex.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class FanSDK {
	private static final LoginOberser.LoginResultNotify NOTIFY = new LoginOberser.LoginResultNotify();
	private static final List<Dialog> DIALOGS = new ArrayList<>();

	public static void init(Activity activity) {
	}

	public static void registerOnLoginNotify(Observer observer) {
		NOTIFY.addObserver(observer);
	}

	public static Dialog getStartDialog(Activity activity) {
		Dialog dialog = new Dialog(activity);
		EditText name = new EditText(activity);
		name.setHint("account");
		Button login = new Button(activity);
		login.setText("Login");
		login.setOnClickListener(v -> {
			String account = name.getText().toString().trim();
			NOTIFY.notifyResult(account.isEmpty()
					? new LoginOberser.LoginResult(null, "account name is empty")
					: new LoginOberser.LoginResult(new Account(account), null));
		});
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(name);
		form.addView(login);
		dialog.setContentView(form);
		DIALOGS.add(dialog);
		return dialog;
	}

	public static void closeAllDialogs() {
		for (Dialog dialog : DIALOGS)
			dialog.dismiss();
		DIALOGS.clear();
	}

	public static void cleanUp() {
		closeAllDialogs();
		NOTIFY.deleteObservers();
	}

	/** The stand-in starts no activity of its own, so no result is for it. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
