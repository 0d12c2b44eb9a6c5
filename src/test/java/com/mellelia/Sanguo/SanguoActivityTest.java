/*
 * Tests SanguoActivity's visible behaviour: the splash over the Unity player and its removal, and
 * the logo form of UnitySplash. It also covers record SDK calls gated on dbcinit, the referer sent
 * to the scripts, copying to the clipboard, the store rating link with its web fallback, and
 * ExternalFragment's view. Most tests start the activity through Games.start so that singletons
 * from other tests are cleared. They idle the main looper wherever the code posts work.
 */
package com.mellelia.Sanguo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.game.framework.Games;
import com.game.framework.unity.GameActivity;
import com.renlavio.utility.UnitySplash;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SanguoActivityTest {
	/**
	 * The Unity player is the first child of the content view, and the splash views are added
	 * inside it.
	 */
	private static UnityPlayer player(SanguoActivity activity) {
		return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Record and voice SDK calls are checked only through their log lines under the given tag.
	 */
	private static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	@Test
	public void startShowsAnimatedSplashAndHideSplashRemovesIt() throws Exception {
		SanguoActivity activity = Games.start().get();
		UnityPlayer unity = player(activity);
		// During the splash the player holds two children; the second is the splash layout
		// containing the animated frame.
		assertEquals(2, unity.getChildCount());
		ImageView frame = (ImageView) unity.getChildAt(1).findViewById(com.ufun.wsfyz.R.id.splash_frame);
		AnimationDrawable animation = (AnimationDrawable) frame.getBackground();
		assertTrue(animation.isRunning());
		// Start-up also stores the activity as dbccontext, creates the payment plug-in,
		// initialises voice and reports user plug-in init code 0.
		assertSame(activity, SanguoActivity.dbccontext);
		assertNotNull(GameActivity.getIAPPlugin());
		assertTrue(logged("GCloudVoice", "init"));
		assertTrue(Games.sent("UserFanSDK.OnActionResult(0|init success)"));

		activity.hideSplash();
		// hideSplash posts its work, and idle runs it. Afterwards all of the player's children are
		// gone and the animation has stopped.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, unity.getChildCount());
		assertFalse(animation.isRunning());
	}

	@Test
	public void splashLogoFormShowsBackgroundWithLogo() throws Exception {
		SanguoActivity activity = Games.start().get();
		activity.hideSplash();
		shadowOf(Looper.getMainLooper()).idle();
		// Calling onCreate again after the splash is hidden produces the other form: a single
		// ImageView showing a bitmap logo over a background.
		UnitySplash.getInstance().onCreate(player(activity));
		assertEquals(1, player(activity).getChildCount());
		ImageView logo = (ImageView) player(activity).getChildAt(0);
		assertTrue(logo.getDrawable() instanceof BitmapDrawable);
		assertNotNull(logo.getBackground());
	}

	@Test
	public void recordingGoesToRecordSdkAndResumePauseOnlyAfterDbcinit() throws Exception {
		ActivityController<SanguoActivity> game = Games.start();
		// Before dbcinit, pause and resume reach no record SDK.
		game.pause().resume();
		assertFalse(logged("RecordSDK", "onResume"));
		SanguoActivity.dbcinit("google", "7");
		SanguoActivity.dbcrecordcommonvalue(Collections.singletonMap("server", "s1"));
		SanguoActivity.dbctoRecordAction("level_up", "12", Collections.singletonMap("level", "3"));
		// idle lets the posted record calls run before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The log formats are init channel/id, action name#value, and common values as key=value.
		assertTrue(logged("RecordSDK", "init google/7"));
		assertTrue(logged("RecordSDK", "action level_up#12"));
		assertTrue(logged("RecordSDK", "server=s1"));
		game.pause().resume();
		assertTrue(logged("RecordSDK", "onPause"));
		assertTrue(logged("RecordSDK", "onResume"));
	}

	@Test
	public void refererClipboardAndRating() throws Exception {
		SanguoActivity activity = Games.start().get();
		SanguoActivity.getReferer();
		// The referer reaches the scripts through SDKCallback.OnReferer and is also kept in
		// truereferer.
		assertTrue(Games.sent("SDKCallback.OnReferer(official)"));
		assertEquals("official", SanguoActivity.truereferer);

		activity.CopyTextToClipboard(activity, "gift-code-42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("gift-code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		activity.JumpToGoogleRating();
		// Robolectric does not check for a matching activity by default, so the market URI counts
		// as opened.
		assertEquals("market://details?id=com.ufun.wsfyz", shadowOf(activity).getNextStartedActivity().getDataString());

		// With no store app the market URI finds no activity, so the web page opens.
		shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
		String web = "https://play.google.com/store/apps/details?id=com.ufun.wsfyz";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web URL is given a target activity. With activity checking on, the market
		// intent finds nothing, and the fallback needs this browser entry to start.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		activity.JumpToGoogleRating();
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void externalFragmentShowsActivityMainInItsContainer() {
		// A plain FragmentActivity host is enough. Its container carries android.R.id.custom, the
		// id the fragment is added under.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(host);
		container.setId(android.R.id.custom);
		host.setContentView(container);
		ExternalFragment fragment = new ExternalFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
		// The fragment's root view is attached directly to the container.
		assertSame(container, fragment.getView().getParent());
	}
}
