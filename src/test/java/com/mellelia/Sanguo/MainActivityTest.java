/*
 * Tests the permission gate in MainActivity. With all five permissions held, it starts
 * SanguoActivity and finishes. With any permission missing, it requests all five under code 321
 * and starts the game once the result grants them. After a denial it shows a dialog: the positive
 * button opens the app's settings page, and the negative button only finishes.
 */
package com.mellelia.Sanguo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The five permissions in the order the gate requests them; the array comparison depends on
	 * this order.
	 */
	private static final String[] PERMISSIONS = {
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
			android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
			android.Manifest.permission.RECORD_AUDIO};
	/**
	 * Short names for the result codes passed to onRequestPermissionsResult.
	 */
	private static final int G = PackageManager.PERMISSION_GRANTED, D = PackageManager.PERMISSION_DENIED;

	@Test
	public void allGrantedStartsTheGameAndFinishes() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		// create alone is enough because the permission check and the start both happen during
		// onCreate.
		MainActivity gate = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals(SanguoActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gate.isFinishing());
	}

	@Test
	public void oneMissingAsksForAllFiveOnceThenStartsWhenGranted() {
		// Only the fifth permission, RECORD_AUDIO, is missing, yet the request lists all five.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[2], PERMISSIONS[3]);
		MainActivity gate = Robolectric.buildActivity(MainActivity.class).create().get();
		PermissionsRequest request = shadowOf(gate).getLastRequestedPermission();
		assertEquals(321, request.requestCode);
		assertArrayEquals(PERMISSIONS, request.requestedPermissions);
		// Robolectric records the permission request as a started activity with the
		// request-permissions action. After it, no other activity has been started.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gate).getNextStartedActivity().getAction());
		assertNull(shadowOf(gate).getNextStartedActivity());

		// Simulates the system's answer with the same code; all granted leads straight to the
		// game.
		gate.onRequestPermissionsResult(321, PERMISSIONS, new int[] {G, G, G, G, G});
		assertEquals(SanguoActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void denialDialogOpensAppSettingsOrJustFinishes() {
		// No permissions are granted in this test, so onCreate makes the request.
		MainActivity gate = Robolectric.buildActivity(MainActivity.class).create().get();
		shadowOf(gate).getNextStartedActivity(); // the permission request
		// Two denials out of five are enough to show the dialog, and nothing starts until the user
		// chooses.
		gate.onRequestPermissionsResult(321, PERMISSIONS, new int[] {G, D, G, D, G});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(gate).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle runs any work the click posted to the main looper before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(gate).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings intent names this app's package as a package: URI.
		assertEquals("package:com.ufun.wsfyz", settings.getDataString());
		assertTrue(gate.isFinishing());

		MainActivity other = Robolectric.buildActivity(MainActivity.class).create().get();
		shadowOf(other).getNextStartedActivity();
		// With everything denied and the negative button pressed, the gate finishes without
		// starting anything.
		other.onRequestPermissionsResult(321, PERMISSIONS, new int[] {D, D, D, D, D});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(other).getNextStartedActivity());
		assertTrue(other.isFinishing());
	}
}
