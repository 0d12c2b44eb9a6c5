package com.game.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.game.server.LoginOrderServer;

import com.mellelia.Sanguo.SanguoActivity;
import com.renlavio.utility.UnitySplash;
import com.zenvabex.sdk.util.FanSDK;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

/** Test helper: starts the game activity afresh and waits for what reaches the game's scripts. */
public final class Games {
	/** Clears the singletons a previous test left, then starts SanguoActivity as Android does. */
	public static ActivityController<SanguoActivity> start() throws Exception {
		set(FanSDKWrapper.class, "mInstance", null);
		set(UnitySplash.class, "mInstance", null);
		set(SanguoActivity.class, "isdbcinit", 0);
		SanguoActivity.truereferer = "";
		FanSDK.cleanUp();
		ShadowLog.clear();
		return Robolectric.buildActivity(SanguoActivity.class).setup();
	}

	static void set(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Whether a message for the game's scripts contains the text. */
	public static boolean sent(String text) {
		return ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.contains(text));
	}

	/** Runs the main thread until a message for the game contains the text, 10 s at most. */
	public static void await(String text) throws InterruptedException {
		await(() -> sent(text), text + " in " + ShadowLog.getLogsForTag("Unity"));
	}

	public static void await(BooleanSupplier done, String what) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("waited for " + what, done.getAsBoolean());
	}

	/** The game's login/order server stand-in, on the port of the app's server setting. */
	public static LoginOrderServer server() throws Exception {
		return new LoginOrderServer(URI.create(PluginHelper.getServerUrl("")).getPort());
	}

	/** Types the account name into FanSDK's latest start dialog and presses its login button. */
	public static void login(String account) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(account);
		form.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
