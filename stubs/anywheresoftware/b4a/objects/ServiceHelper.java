// Replaces the B4A runtime's ServiceHelper: the starter service's start and the app's uncaught errors.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ServiceHelper {
	public ServiceHelper(Service service) {
	}

	/**
	 * Sends an uncaught exception to the starter's Application_Error; when that returns True, the
	 * handler that was there before gets it too.
	 */
	public static void init() {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				BA starter;
				try {
					starter = (BA) Class.forName(BA.applicationContext.getPackageName() + ".starter").getField("processBA").get(null);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				B4AException e = new B4AException();
				e.setObject(error);
				StringWriter stackTrace = new StringWriter();
				error.printStackTrace(new PrintWriter(stackTrace));
				Object handOn = starter.raiseEvent(null, "application_error", e, stackTrace.toString());
				if (Boolean.TRUE.equals(handOn) && previous != null)
					previous.uncaughtException(thread, error);
			}
		});
	}

	public static class StarterHelper {
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			handleStart.run();
			return true;
		}

		public static boolean runWaitForLayouts() {
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			r.run();
		}

		public static void removeWaitForLayout() {
		}

		/** the intent that started the service, or the broadcast that a receiver wrapped in it */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
			IntentWrapper iw = new IntentWrapper();
			Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(inner != null ? inner : intent);
			return iw;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}
	}
}
