/*
 * Runs the login and payment plug-ins end to end under Robolectric against a local
 * LoginOrderServer, checking the exact messages the game's scripts receive. Each test starts a
 * fresh game activity and server through Games, drives FanSDK's login dialog, and idles the main
 * looper until the expected message appears. The server is stopped after each test, and some tests
 * stop it partway to force network errors.
 */
package com.game.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.game.framework.unity.GameActivity;
import com.game.server.LoginOrderServer;
import com.mellelia.Sanguo.SanguoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginFlowTest {
	private ActivityController<SanguoActivity> game;
	private LoginOrderServer server;

	@Before
	public void startGameAndServer() throws Exception {
		game = Games.start();
		server = Games.server();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds a complete product table, then removes each key named in skip. For example,
	 * product("Role_Id") lacks the role id and exercises the missing-field path.
	 */
	private static Hashtable<String, String> product(String... skip) {
		Hashtable<String, String> info = new Hashtable<>();
		for (String[] kv : new String[][] {{"Product_Id", "p100"}, {"Product_Price", "30"}, {"Server_Id", "s1"}, {"Role_Id", "r9"}})
			info.put(kv[0], kv[1]);
		for (String key : skip)
			info.remove(key);
		return info;
	}

	/**
	 * Opens the login dialog through the user plug-in, submits the account, and waits until a
	 * message containing expected reaches the game.
	 */
	private static void loginAs(String account, String expected) throws InterruptedException {
		GameActivity.getUserPlugin().login();
		Games.login(account);
		Games.await(expected);
	}

	@Test
	public void userLoginGetsAccessTokenFromServer() throws Exception {
		// Code 2 with a token JSON means a successful login. A later login with a blank account
		// name yields code 5.
		loginAs("hero", "UserFanSDK.OnActionResult(2|{\"channel\":\"FanSDK\",\"token\":");
		assertTrue(FanSDKWrapper.getInstance().isLogined());
		loginAs(" ", "UserFanSDK.OnActionResult(5|account name is empty)");
	}

	@Test
	public void loginFailsOnErrorStatusAndNetworkError() throws Exception {
		// Asking for a token before any login makes the server reply with an error, which the game
		// receives as code 5 with the server's error text.
		FanSDKWrapper.getInstance().getAccessToken(); // no user id yet
		Games.await("UserFanSDK.OnActionResult(5|error_no=1001error=uid missing)");
		// With the server stopped, the token request fails, it is reported as code 5 with onError,
		// and the user stays logged out.
		server.stop();
		loginAs("hero", "UserFanSDK.OnActionResult(5|getAccessToken onError)");
		assertFalse(FanSDKWrapper.getInstance().isLogined());
	}

	@Test
	public void payLogsInFirstThenStartsPaymentLibraryUnpaid() throws Exception {
		SanguoActivity activity = game.get();
		IAPOnlineFanSDK iap = GameActivity.getIAPPlugin();
		// Paying before login opens the login dialog first; only after the login does the payment
		// library start for a result.
		iap.payForProduct(product());
		Games.login("hero");
		Games.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, "payment request");
		IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
		// The server's order id, which starts with ORD-, travels as payload. The product id gains
		// a fan. prefix, and Role_Id travels as user_id.
		assertTrue(iap.getOrderId().startsWith("ORD-"));
		assertEquals(iap.getOrderId(), payment.intent.getStringExtra("payload"));
		assertEquals("fan.p100", payment.intent.getStringExtra("product_id"));
		assertEquals("s1", payment.intent.getStringExtra("server_id"));
		assertEquals("r9", payment.intent.getStringExtra("user_id"));
		// Starting the payment must not report success by itself; only a RESULT_OK delivered back
		// to the activity does.
		assertFalse(Games.sent("OnPayResult(0"));

		shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_OK, new Intent());
		Games.await("IAPOnlineFanSDK.OnPayResult(0|pay success)");
	}

	@Test
	public void payErrorPaths() throws Exception {
		IAPOnlineFanSDK iap = GameActivity.getIAPPlugin();
		iap.payForProduct(product());
		// An empty account fails the login that the payment waits on, which gives pay code 1 with
		// the login message.
		Games.login("");
		Games.await("OnPayResult(1|login fail,msg:account name is empty)");

		loginAs("hero", "OnActionResult(2|");
		iap.payForProduct(product("Role_Id"));
		Games.await("OnPayResult(4|something is null)");
		server.stop();
		iap.payForProduct(product());
		Games.await("OnPayResult(1|getPayOrderId onError)");

		ConnectivityManager cm = (ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network info simulates being offline; the next payment then reports
		// code 3.
		shadowOf(cm).setActiveNetworkInfo(null);
		iap.payForProduct(product());
		Games.await("OnPayResult(3|Network not available!)");

		// Dropping the wrapper singleton leaves the payment plug-in without an initialised SDK,
		// which it reports as code 1 init fail.
		Games.set(FanSDKWrapper.class, "mInstance", null);
		iap.payForProduct(product());
		Games.await("OnPayResult(1|init fail)");
	}

	@Test
	public void pluginQueries() {
		InterfaceUser user = GameActivity.getUserPlugin();
		IAPOnlineFanSDK iap = GameActivity.getIAPPlugin();
		// The user plug-in takes its id from the FanSDKWrapper singleton, and the payment plug-in
		// is expected to report the same id.
		for (String id : new String[] {user.getPluginId(), iap.getPluginId()})
			assertEquals("839", id);
		assertEquals("2.0.1_3.1", iap.getPluginVersion());
		assertEquals("3.1", user.getSDKVersion());
		assertTrue(iap.isFunctionSupported("payForProduct"));
		assertFalse(iap.isFunctionSupported("refund"));
		// No order exists yet, so the order id is empty rather than null.
		assertEquals("", iap.getOrderId());
	}

	@Test
	public void lifecycleReachesPluginCallbacks() throws Exception {
		List<String> calls = new ArrayList<>();
		// A dynamic proxy records each callback method name. The lambda returns null either way,
		// which suits the interface's void methods.
		PluginWrapper.setActivityCallback((IActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IActivityCallback.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null));
		game.pause().stop().restart().start().resume().newIntent(new Intent());
		// start() appears in no entry because IActivityCallback has no onStart, and there is no
		// onDestroy because this controller is not destroyed.
		assertEquals(List.of("onPause", "onStop", "onRestart", "onResume", "onNewIntent"), calls);

		game = Games.start();
		GameActivity.getUserPlugin().login();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		game.pause().stop().destroy(); // FanSDK.cleanUp closes its dialogs
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
