/*
 * Robolectric tests drive SDKMainActivity. One test clicks the start button, calls Games.login and
 * reads the result from the latest toast. The other pauses the activity and counts log entries
 * under the AppEventsLogger and verifyW tags. It then rebuilds the activity under three
 * screen-size qualifiers and checks the ratio each one reports.
 */
package com.zenvabex.sdk;

import static org.junit.Assert.*;

import android.widget.Button;

import com.game.framework.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SDKMainActivityTest {
	/**
	 * The helper returns the last toast shown, so a result counts only if this login posts a
	 * toast.
	 */
	private static String login(SDKMainActivity activity, String account) {
		activity.findViewById(R.id.btn_main_start).performClick();
		Games.login(account);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginResultShowsAsToast() {
		SDKMainActivity activity = Robolectric.buildActivity(SDKMainActivity.class).setup().get();
		assertEquals("Start", ((Button) activity.findViewById(R.id.btn_main_start)).getText().toString());
		assertTrue(login(activity, "hero").startsWith("login success"));
		// A single space has to count as an empty name for this assertion to hold.
		assertEquals("login failed: account name is empty", login(activity, " "));
	}

	@Test
	public void resumePauseReachAppEventsAndScreenMetrics() {
		ActivityController<SDKMainActivity> controller = Robolectric.buildActivity(SDKMainActivity.class).setup();
		controller.pause();
		// Setup and pause are expected to give one activate and one deactivate entry, hence two.
		assertEquals(2, ShadowLog.getLogsForTag("AppEventsLogger").size());
		controller.get().verifyW();
		assertEquals(2, ShadowLog.getLogsForTag("verifyW").size());
		String[] sizes = {"normal", "large", "xlarge"};
		double[] ratios = {1.0, 1.333, 2};
		for (int i = 0; i < sizes.length; i++) {
			// Qualifiers apply only to activities built after this call, so each size gets a new
			// activity. The ratios are compared with zero tolerance, so xlarge must give exactly
			// 2.
			RuntimeEnvironment.setQualifiers(sizes[i]);
			SDKMainActivity sized = Robolectric.buildActivity(SDKMainActivity.class).create().get();
			assertEquals(ratios[i], sized.getScreenSizeRatio(), 0);
		}
	}
}
