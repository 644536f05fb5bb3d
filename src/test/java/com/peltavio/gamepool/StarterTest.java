/*
 * Checks two pieces of the starter's wiring. Its broadcast receiver starts the starter service
 * with the received intent, and Service_Start receives that intent wrapped. Creating the service
 * replaces the default uncaught-exception handler with one that hands each error on to the handler
 * that was there before.
 */
package com.peltavio.gamepool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StarterTest extends AppTest {
	@Test
	public void receiverStartsStarterWithTheBroadcast() {
		Intent broadcast = new Intent("com.peltavio.gamepool.TEST");
		// The receiver starts the service; the started intent is then read back from the
		// application.
		new starter.starter_BR().onReceive(RuntimeEnvironment.getApplication(), broadcast);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		final Object[] received = new Object[1];
		starter service = Robolectric.buildService(starter.class, started).create().get();
		// the test waits for Service_Start, as a resumable sub of the app would
		Common.WaitFor("service_start", starter.processBA, new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
				received[0] = result[0];
			}
		}, null);
		service.onStartCommand(started, 0, 1);
		// The intent arrives in an IntentWrapper that keeps the broadcast's action.
		assertEquals("com.peltavio.gamepool.TEST", ((IntentWrapper) received[0]).getObject().getAction());
	}

	@Test
	public void uncaughtErrorReachesApplicationErrorThenThePreviousHandler() {
		// The original handler is restored in finally, so the handler installed here does not stay
		// for later tests.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] handedOn = new Throwable[1];
		Thread.UncaughtExceptionHandler previous = (thread, error) -> handedOn[0] = error;
		Thread.setDefaultUncaughtExceptionHandler(previous);
		try {
			Robolectric.buildService(starter.class).create();
			RuntimeException error = new RuntimeException("uncaught");
			// Creating the service has replaced the handler.
			assertNotSame(previous, Thread.getDefaultUncaughtExceptionHandler());
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
			// The same error object reaches the previous handler.
			assertSame(error, handedOn[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
