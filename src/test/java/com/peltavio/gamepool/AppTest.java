/*
 * Base of every test class here: before each test it clears the static state of starter and main
 * and the billing client's stored purchases, so the next start behaves like a new process.
 * startApp creates and starts the starter service, sets up main and drains the main looper. The
 * remaining helpers read the default preferences, the B4A log and the premium button's color.
 */
package com.peltavio.gamepool;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;

import anywheresoftware.b4a.objects.BillingClientWrapper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Each test starts as a new process of the app, which Android starts as it does on a device. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * These are Color.rgb(97, 97, 97) and Color.rgb(46, 125, 50), each with full alpha.
	 */
	static final int FREE_COLOR = 0xFF616161;
	static final int PREMIUM_COLOR = 0xFF2E7D32;
	ActivityController<main> activity;

	@Before
	public void newProcess() {
		ShadowLog.stream = System.out;
		starter.processBA = null;
		starter.mostCurrent = null;
		main.processBA = null;
		main.mostCurrent = null;
		// Without this, the globals would keep the last test's values.
		main.processGlobalsRun = false;
		BillingClientWrapper.storePurchases.clear();
	}

	/** the starter service is created and started first, then the launcher activity main */
	void startApp() {
		Robolectric.buildService(starter.class).create().startCommand(0, 1);
		activity = Robolectric.buildActivity(main.class).setup();
		// Drains work posted to the main looper, such as delayed sub calls.
		idle();
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		// This is the name prefsstore opens for "", the package name plus "_preferences"; mode 0
		// is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.peltavio.gamepool_preferences", 0);
	}

	static boolean logged(String message) {
		// BA.LogInfo writes under the tag "B4A".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A")) {
			if (item.msg.equals(message))
				return true;
		}
		return false;
	}

	static int premiumButtonColor() {
		// setBackgroundColor leaves a ColorDrawable as the background, so the cast holds once
		// _colorpremiumbuttons has run.
		return ((ColorDrawable) main.mostCurrent._btnpremium.getBackground()).getColor();
	}
}
