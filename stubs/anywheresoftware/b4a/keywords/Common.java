// Replaces the B4A runtime's Common: the keywords that the modules call.
package anywheresoftware.b4a.keywords;

import android.os.Environment;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/**
	 * Fixed at 1 in this stub, while B4A sets Density from the device's display scale, so sizes
	 * multiplied by it come out unscaled here.
	 */
	public static float Density = 1;
	public static final DateTime DateTime = new DateTime();
	private static final Random random = new Random();

	public static class File {
		public static String Combine(String dir, String fileName) {
			return new java.io.File(dir, fileName).toString();
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static void MakeDir(String parent, String dir) {
			new java.io.File(parent, dir).mkdirs();
		}

		public static boolean getExternalWritable() {
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		}
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class Application {
		public static String getPackageName() {
			return BA.applicationContext.getPackageName();
		}
	}

	public static double Abs(double number) {
		return Math.abs(number);
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** a random integer from min, up to max excluded */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(Locale.US);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		nf.setGroupingUsed(true);
		return nf.format(number);
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return list;
	}

	public static void LogImpl(String logId, String message, int color) {
		BA.LogInfo(message);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static void Sleep(final BA ba, final BA.ResumableSub sub, int milliseconds) {
		BA.runLater(milliseconds, new Callable<Object>() {
			@Override
			public Object call() {
				ba.resume(sub, null);
				return null;
			}
		});
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object senderFilter) {
		ba.waitFor(event, sub, senderFilter);
	}

	public static Object CallSubNew(BA mine, Object component, String sub) {
		return callSub(component, sub, new Object[0]);
	}

	public static Object CallSubNew2(BA mine, Object component, String sub, Object argument) {
		return callSub(component, sub, new Object[] {argument});
	}

	/**
	 * Unlike B4A, whose CallSubDelayed starts a service or activity that is not running and then
	 * calls the sub, this stub drops the call when the module has not started or is paused.
	 */
	public static void CallSubDelayed(BA mine, Object component, String sub) {
		callSubLater(component, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA mine, Object component, String sub, Object argument) {
		callSubLater(component, sub, new Object[] {argument});
	}

	private static void callSubLater(final Object component, final String sub, final Object[] args) {
		BA.runLater(0, new Callable<Object>() {
			@Override
			public Object call() {
				return callSub(component, sub, args);
			}
		});
	}

	/**
	 * Calls the sub of a class instance, or of a module class through its static processBA. A module
	 * that has not started or is paused (an activity that is not showing) is skipped.
	 */
	private static Object callSub(Object component, String sub, Object[] args) {
		BA ba;
		if (component instanceof B4AClass) {
			ba = ((B4AClass) component).getActivityBA();
		} else {
			try {
				ba = (BA) ((Class<?>) component).getField("processBA").get(null);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		if (ba == null || ba.isActivityPaused())
			return null;
		return ba.raiseEvent2(null, true, sub, false, args);
	}
}
