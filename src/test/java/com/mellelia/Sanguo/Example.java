/*
 * Walks through the start-up path as a runnable example. With all five permissions granted, the
 * launcher starts SanguoActivity for a result, and that intent then starts the game. The test then
 * makes the calls the game's scripts make: record SDK init, referer, hiding the splash, login and
 * a purchase. Finally it prints the messages sent to the game and the payment request, which is
 * left unpaid.
 */
package com.mellelia.Sanguo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.framework.Games;
import com.game.framework.unity.GameActivity;
import com.game.server.LoginOrderServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Hashtable;

/** The README's example: the launcher run with permissions granted, then what the game's scripts call. */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.RECORD_AUDIO);
		MainActivity gate = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Reusing the launcher's intent starts the game exactly as the launcher would.
		Intent start = shadowOf(gate).getNextStartedActivityForResult().intent;
		System.out.println("launcher started " + start.getComponent().getShortClassName());
		SanguoActivity game = Robolectric.buildActivity(SanguoActivity.class, start).setup().get();
		LoginOrderServer server = Games.server();
		// dbcinit must run before anything else reaches the record SDK; pause and resume are
		// ignored until it has run.
		SanguoActivity.dbcinit("google", "1");
		SanguoActivity.getReferer();
		game.hideSplash();
		GameActivity.getUserPlugin().login();
		Games.login("hero");
		Games.await("OnActionResult(2|");
		Hashtable<String, String> product = new Hashtable<>();
		product.put("Product_Id", "p100");
		product.put("Product_Price", "30");
		product.put("Server_Id", "s1");
		product.put("Role_Id", "r9");
		GameActivity.getIAPPlugin().payForProduct(product);
		Games.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null, "payment");
		// The server is no longer needed once the payment request exists. No result is ever
		// delivered for that request, so no pay result appears in the printed messages.
		server.stop();
		ShadowLog.getLogsForTag("Unity").forEach(l -> System.out.println("to the game: " + l.msg));
		Intent payment = shadowOf(game).getNextStartedActivityForResult().intent;
		System.out.println("payment library asked for " + payment.getStringExtra("product_id") + ", order "
				+ payment.getStringExtra("payload") + "; unpaid, so no pay result");
	}
}
