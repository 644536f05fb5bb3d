// Replaces B4A's JavaObject: reflection on a class or an object.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** the class itself, for its static methods */
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		for (Constructor<?> c : Class.forName(className).getConstructors()) {
			if (fits(c.getParameterTypes(), args)) {
				setObject(call(c, null, args));
				return;
			}
		}
		throw new NoSuchMethodException(className + " constructor");
	}

	/**
	 * Always the application context here, while B4A gives the current activity or service.
	 */
	public void InitializeContext(BA ba) {
		setObject(BA.applicationContext);
	}

	/**
	 * Args must be an array, while B4A's JavaObject takes Null for no arguments.
	 */
	public Object RunMethod(String method, Object[] args) throws Exception {
		Object target = getObject();
		Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method m : c.getMethods()) {
			if (m.getName().equals(method) && fits(m.getParameterTypes(), args))
				return call(m, target, args);
		}
		throw new NoSuchMethodException(c.getName() + "." + method);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			if (types[i].isPrimitive() ? args[i] == null : args[i] != null && !types[i].isInstance(args[i]))
				return false;
		}
		return true;
	}

	/** calls a constructor, or a method on target; what the call throws is thrown as it is */
	private static Object call(Object member, Object target, Object[] args) throws Exception {
		try {
			return member instanceof Method ? ((Method) member).invoke(target, args) : ((Constructor<?>) member).newInstance(args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception)
				throw (Exception) e.getCause();
			throw (Error) e.getCause();
		}
	}
}
