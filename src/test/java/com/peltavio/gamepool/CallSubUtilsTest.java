/*
 * Tests callsubutils, initialized with the starter's BA, against Target, a module registered with
 * its own BA whose subs record each call in a shared list. Each test advances the main looper's
 * clock with idleFor and checks when the scheduled subs run, that arguments arrive as the same
 * array, and that _delayedcalls is empty once every call has run.
 */
package com.peltavio.gamepool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anywheresoftware.b4a.BA;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CallSubUtilsTest extends AppTest {
	/** a module of the test's own, whose subs record their calls */
	public static class Target {
		public static BA processBA;
		static final ArrayList<Object> calls = new ArrayList<Object>();

		public static void _tick() {
			calls.add("tick");
		}

		/**
		 * Takes the whole argument array as its one parameter, so a test can check it is the same
		 * array that was scheduled.
		 */
		public static void _record(Object[] args) {
			calls.add(args);
		}
	}

	private callsubutils utils;

	@Before
	public void startAppAndUtils() throws Exception {
		startApp();
		Target.calls.clear();
		Target.processBA = new BA(RuntimeEnvironment.getApplication(), null, null, "com.peltavio.gamepool", "Target");
		// Keys become lowercase without the underscore, so "Tick" and "Record" match _tick and
		// _record.
		Target.processBA.loadHtSubs(Target.class);
		utils = new callsubutils();
		utils._initialize(starter.processBA);
	}

	private static void idleFor(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void scheduledSubRunsOnceAfterItsDelay() throws Exception {
		// With a 500 ms delay, nothing has run at 400 ms and one call has run at 600 ms; a further
		// 1000 ms adds no repeat.
		utils._schedulesub(Target.class, "Tick", 500);
		idleFor(400);
		assertTrue(Target.calls.isEmpty());
		idleFor(200);
		assertEquals(Arrays.asList("tick"), Target.calls);
		idleFor(1000);
		assertEquals(1, Target.calls.size());
		assertTrue(utils._delayedcalls.getObject().isEmpty());
	}

	@Test
	public void pendingCallsEachPassTheirWholeArrayOnce() throws Exception {
		Object[] direct = {"a", 1};
		Object[] delayed = {"b"};
		utils._schedulesubwithargs(Target.class, "Record", 200, direct);
		// The 100 ms call runs before the 200 ms one, so the calls are recorded by delay, not by
		// the order they were scheduled.
		utils._scheduledelayedsubwithargs(Target.class, "Record", 100, delayed);
		// Both calls stay in _delayedcalls until they run.
		assertEquals(2, utils._delayedcalls.getObject().size());
		idleFor(1000);
		assertEquals(2, Target.calls.size());
		assertSame(delayed, Target.calls.get(0));
		assertSame(direct, Target.calls.get(1));
		assertTrue(utils._delayedcalls.getObject().isEmpty());
	}

	@Test
	public void delayedCallReachesMainsSaveAppData() throws Exception {
		main._purchaseinfo = "premium";
		// main.getObject() is main.class, so the static _saveappdata runs and writes the
		// preferences.
		utils._scheduledelayedsub(main.getObject(), "SaveAppData", 100);
		idleFor(200);
		assertEquals("premium", prefs().getString("PurchaseInfo", null));
	}
}
