/*
 * Builds and runs the app's launcher screen and holds the premium and purchase state that the
 * other modules and the tests read and write through static fields. On the first create in a
 * process, onCreate builds the shared BA, registers this class's underscore methods as subs and
 * runs the process globals of main, starter and functions. It then starts the starter service and
 * raises activity_create, which reaches _activity_create to build the two buttons. The button
 * color follows _skipallowed, and _saveappdata copies the state into _prefsstore as text.
 */
package com.peltavio.gamepool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class main extends Activity{
	/**
	 * The static subs reach the buttons through this field, so they act on the most recently
	 * created instance.
	 */
	public static main mostCurrent;
	public static BA processBA;
	static boolean processGlobalsRun = false;
	public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is null only on the first create in a process; AppTest nulls it to make each
		// test behave as a new process.
		boolean firstTime = processBA == null;
		if (firstTime) {
			processBA = new BA(this, null, null, "com.peltavio.gamepool", "com.peltavio.gamepool.main");
			// Each method whose name starts with "_" is keyed by its lowercased name without the
			// underscore, so "activity_create" finds _activity_create.
			processBA.loadHtSubs(this.getClass());
			initializeProcessGlobals();
		}
		startService(new Intent(this, starter.class));
		BA.LogInfo("** Activity (main) Create, isFirst = " + firstTime + " **");
		// The BA was built with a null events target, so the static _activity_create runs, with
		// firstTime as its one argument.
		processBA.raiseEvent(null, "activity_create", firstTime);
	}
	@Override
	public void onResume() {
		super.onResume();
		// BillingTest expects sub calls routed into main to leave the screen unchanged while this
		// flag is set.
		processBA.setActivityPaused(false);
	}
	@Override
	public void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
	}
	public static void initializeProcessGlobals() {
		// The flag makes the globals run once per process, so a second call keeps the existing
		// arrays; StartTest checks that _teamlogos stays the same array.
		if (main.processGlobalsRun == false) {
			// The flag is set before the globals run, so if one of them throws, later calls do not
			// try again.
			main.processGlobalsRun = true;
			try {
				main._process_globals();
				starter._process_globals();
				functions._process_globals();
			} catch (Exception e) {
				// Wrapped because the subs declare Exception and the callers of this method do
				// not.
				throw new RuntimeException(e);
			}
		}
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _appisfor = "";
public static boolean _skipallowed = false;
public static boolean _adsenabled = false;
public static String _premiumstatus = "";
public static long _dateexpires = 0L;
public static long _datepurchased = 0L;
public static long _todaydate = 0L;
public static long _expirytime = 0L;
public static String _dateexpirestext = "";
public static String _purchaseinfo = "";
public static String _orderid = "";
public static String _purchasetoken = "";
public static String _renewallabel = "";
public static boolean _drawupdaterequested = false;
public static String[] _purchaseid = null;
/**
 * Gives the number of slots in _teamlogos, which is 20.
 */
public static final int _maxskips = 20;
public static String[] _teamlogos = null;
public static com.peltavio.gamepool.fileprovider _appstate = null;
public static com.peltavio.gamepool.prefsstore _prefsstore = null;
public Button _btnpremium = null;
public Button _btnupdate = null;
public dateutils _dateutils = null;
public com.peltavio.gamepool.starter _starter = null;
public com.peltavio.gamepool.functions _functions = null;
public com.peltavio.gamepool.audiorecord _audiorecord = null;
public static String  _process_globals() throws Exception{
// only Google's store has billing code
_appisfor = "Google";
// true means the free state: _colorpremiumbuttons paints grey while this is true and green once it
// is false.
_skipallowed = anywheresoftware.b4a.keywords.Common.True;
_adsenabled = anywheresoftware.b4a.keywords.Common.True;
_premiumstatus = "1";
_dateexpires = 0L;
_datepurchased = 0L;
_todaydate = 0L;
_expirytime = 0L;
_dateexpirestext = "";
_purchaseinfo = "";
_orderid = "";
_purchasetoken = "";
_renewallabel = "";
_drawupdaterequested = anywheresoftware.b4a.keywords.Common.False;
// The five slots start as "" rather than null; BillingTest sets slot 4 to "premium" as the id a
// purchase saves.
_purchaseid = new String[5];
java.util.Arrays.fill(_purchaseid, "");
_teamlogos = new String[_maxskips];
java.util.Arrays.fill(_teamlogos, "");
// Created uninitialized; prefsstore.Put reads its preferences without a check, so _saveappdata
// needs Initialize to have run first, which StartTest shows happening in Service_Start.
_appstate = new com.peltavio.gamepool.fileprovider();
_prefsstore = new com.peltavio.gamepool.prefsstore();
return "";
}
/**
 * Runs on every create, so each new instance gets new buttons; _firsttime is not read.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
LinearLayout _layout = new LinearLayout(mostCurrent);
_layout.setOrientation(LinearLayout.VERTICAL);
mostCurrent._btnpremium = new Button(mostCurrent);
mostCurrent._btnpremium.setText("Premium");
mostCurrent._btnpremium.setTextColor(Color.WHITE);
mostCurrent._btnupdate = new Button(mostCurrent);
// the update option shows once DrawUpdateOption draws it
mostCurrent._btnupdate.setVisibility(View.GONE);
_layout.addView(mostCurrent._btnpremium);
_layout.addView(mostCurrent._btnupdate);
mostCurrent.setContentView(_layout);
// Right after process globals, _skipallowed is true, so a new screen shows FREE_COLOR.
_colorpremiumbuttons();
return "";
}
// premium is green, free is grey; the white text reads on both
public static String  _colorpremiumbuttons() throws Exception{
// With _skipallowed false the button gets rgb(46, 125, 50), which is PREMIUM_COLOR 0xFF2E7D32 in
// the tests.
if (anywheresoftware.b4a.keywords.Common.Not(_skipallowed)) { 
mostCurrent._btnpremium.setBackgroundColor(Color.rgb(46, 125, 50));
 }else {
mostCurrent._btnpremium.setBackgroundColor(Color.rgb(97, 97, 97));
 };
return "";
}
public static String  _drawupdateoption() throws Exception{
// The label is appended with no separator, so " renewal" gives "Premium renewal".
mostCurrent._btnupdate.setText("Premium"+_renewallabel);
mostCurrent._btnupdate.setVisibility(View.VISIBLE);
return "";
}
/**
 * Put stores String.valueOf of each value, so false is saved as "false" and 0L as "0".
 */
public static String  _saveappdata() throws Exception{
_prefsstore.Put("PurchaseInfo",_purchaseinfo);
_prefsstore.Put("DateExpires",_dateexpires);
_prefsstore.Put("DateExpiresText",_dateexpirestext);
_prefsstore.Put("DatePurchased",_datepurchased);
_prefsstore.Put("PremiumStatus",_premiumstatus);
_prefsstore.Put("SkipAllowed",_skipallowed);
_prefsstore.Put("AdsEnabled",_adsenabled);
return "";
}
public static String  _savepurchase(String _id) throws Exception{
_purchaseinfo = _id;
// This saves every field of _saveappdata, not just PurchaseInfo.
_saveappdata();
return "";
}
// the strings are hidden; this build decodes none of them
public static String  _decryptstring(byte[] _data,int _key) throws Exception{
return "";
}
}
