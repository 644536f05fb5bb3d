package com.peltavio.gamepool;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

/** The app's settings, kept as text in SharedPreferences. */
public class prefsstore {
	private SharedPreferences prefs;

	/** opens the preferences file of that name; "" is the app's default preferences */
	public void Initialize(BA ba, String name) {
		if (name.length() == 0)
			name = BA.applicationContext.getPackageName() + "_preferences";
		prefs = BA.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void Put(String key, Object value) {
		prefs.edit().putString(key, String.valueOf(value)).apply();
	}
}
