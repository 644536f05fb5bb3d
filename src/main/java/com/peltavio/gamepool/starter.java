/*
 * Runs the app's Android starter service on the B4A runtime and holds its in-app billing logic.
 * onCreate builds the process-wide BA object once, calls main's process globals by reflection and
 * raises "service_create", whose handler sets up the billing client, restores purchases and
 * prepares ads. Start commands either reach handleStart at once or wait in StarterHelper until
 * layouts are ready. Billing work runs as resumable state machines that suspend on WaitFor until a
 * billing_* event delivers a result. They read and write premium, expiry and ad flags on main
 * through the static mostCurrent, so main must be initialised before these events fire.
 */
package com.peltavio.gamepool;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service{
	/**
	 * Forwards any broadcast aimed at this receiver into the starter service so the service's
	 * start handling runs for it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// The incoming intent is attached under "b4a_internal_intent" only when it is
			// non-null; a null broadcast intent starts the service with no extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Set to the newest instance in onCreate; the static billing handlers reach main's fields
     * through it, so they need onCreate to have run first.
     */
    static starter mostCurrent;
	/**
	 * Created once per process by the first onCreate and reused by every later instance.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Later creations of the service in the same process skip this block, so globals
        // initialisation, sub loading and ServiceHelper.init each run once per process.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.peltavio.gamepool", "com.peltavio.gamepool.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Looks up main's initializeProcessGlobals by reflection; any failure is rethrown
                // unchecked, so service creation stops instead of running with uninitialised
                // globals.
                Class<?> jc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                jc.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Registers this class's subs so raiseEvent and the htSubs lookup in handleStart can
            // find handlers such as "service_start" by name.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.peltavio.gamepool.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
		// When runWaitForLayouts reports false, the service was created without a pending start,
		// so it stops itself right after raising service_create.
		if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
			BA.LogInfo("stopping spontaneous created service");
			stopSelf();
		}
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
   @Override
   public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
	   // When StarterHelper does not accept the start now, the runnable below is queued instead;
	   // it raises service_create again before handleStart and then removes itself from the wait
	   // list.
	   if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
		@Override
		public void run() {
			handleStart(intent);
		}}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			@Override
			public void run() {
				processBA.setActivityPaused(false);
				BA.LogInfo("** Service (starter) Create **");
				processBA.raiseEvent(null, "service_create");
				handleStart(intent);
				ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
	processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not recreate the service with a null intent after
		// killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The handler is called with an IntentWrapper only when it declares parameters;
    	// _service_start takes one, so the wrapper branch is the one used.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (starter) Timeout **");
		// The start id reaches the "service_timeout" handler as a Map under the key "StartId".
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        // No destroy event is raised here, so _service_destroy is not called from this method.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

@Override
public IBinder onBind(Intent intent) {
	// Binding is not supported; clients can only start the service.
	return null;
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
/**
 * Filled in by service_create from RuntimePermissions.GetSafeDirDefaultExternal("shared").
 */
public static String _shareddir = "";
public static anywheresoftware.b4a.objects.BillingClientWrapper _billingclient = null;
/**
 * Set true by StatusPurchased and RestorePurchases when a valid purchase is found, and false when
 * one is consumed or found expired.
 */
public static boolean _purchased = false;
/**
 * Product ids and the billing key are assigned in _process_globals; purchases whose SKU matches
 * neither product id are ignored by every billing routine here.
 */
public static String _prod_month = "";
public static String _prod_year = "";
public static String _billing_key = "";
public static anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper _ads = null;
public b4a.example.dateutils _dateutils = null;
public com.peltavio.gamepool.main _main = null;
public com.peltavio.gamepool.functions _functions = null;
public com.peltavio.gamepool.audiorecord _audiorecord = null;
/**
 * Returns true for every error without inspecting it.
 */
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
return true;
}
public static void  _billing_acknowledgecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_connected(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_consumecompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result) throws Exception{
}
public static void  _billing_purchasesquerycompleted(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
}
/**
 * Handles purchase updates only when main._appisfor equals "Google". On a successful result each
 * month or year purchase in state 1 goes through StatusPurchased and main is told to save it; a
 * failed result re-enables skipping and clears the expiry date.
 */
public static String  _billing_purchasesupdated(anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result,anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.keywords.Common.LogImpl("","In Purchase New Purchase",0);
if ((mostCurrent._main._appisfor).equals("Google") == false) { 
if (true) return "";};
if (_result.getIsSuccess()) { 
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
{
final anywheresoftware.b4a.BA.IterableList group6 = _purchases;
// The size is read once, so the loop covers exactly the purchases present when the event arrived.
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
// Each element is wrapped in a fresh PurchaseWrapper, replacing the placeholder created before the
// loop.
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group6.Get(index6))));
if ((_p.getSku()).equals(_prod_month) || (_p.getSku()).equals(_prod_year)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","billing_PurchasesUpdated...",0);
anywheresoftware.b4a.keywords.Common.LogImpl("",""+_p.getSku(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.PurchaseTime="+BA.NumberToString(_p.getPurchaseTime()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.PurchaseState="+BA.NumberToString(_p.getPurchaseState()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.IsAcknowledged="+BA.ObjectToString(_p.getIsAcknowledged()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.OrderId="+_p.getOrderId(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.PurchaseToken="+_p.getPurchaseToken(),0);
// purchase state 1 = purchased
if (_p.getPurchaseState()==1) { 
// StatusPurchased runs only until its first WaitFor, so the toast and flag change below can happen
// before acknowledgement has finished.
_statuspurchased(_p);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Thank You"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._main._skipallowed = anywheresoftware.b4a.keywords.Common.False;
// CallSubDelayed2 delivers SavePurchase to main once it can run, passing the element at index 4 of
// main._purchaseid.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._main.getObject()),"SavePurchase",(Object)(mostCurrent._main._purchaseid[(int) (4)]));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No Purchase Made"),anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","Unexpected product...",0);
 };
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No Purchase Made"),anywheresoftware.b4a.keywords.Common.True);
// A failed update leaves no expiry: skipping is allowed again and _dateexpires is reset to 0.
mostCurrent._main._skipallowed = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main._dateexpires = (long) (0);
 };
return "";
}
/**
 * Starts the consume state machine with a null parent; every field it reaches through parent is
 * static, so the null reference is never dereferenced.
 */
public static void  _consumesubscription(anywheresoftware.b4a.objects.collections.List _purchases) throws Exception{
ResumableSub_ConsumeSubscription rsub = new ResumableSub_ConsumeSubscription(null,_purchases);
rsub.resume(processBA, null);
}
/**
 * Consumes each month or year purchase in the list, one at a time, and resets main's premium
 * fields after each successful consume.
 */
public static class ResumableSub_ConsumeSubscription extends BA.ResumableSub {
public ResumableSub_ConsumeSubscription(com.peltavio.gamepool.starter parent,anywheresoftware.b4a.objects.collections.List _purchases) {
this.parent = parent;
this._purchases = _purchases;
}
com.peltavio.gamepool.starter parent;
anywheresoftware.b4a.objects.collections.List _purchases;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks to run it; returning after WaitFor suspends the
    // machine until the consume event resumes it with its result array.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// With two purchases the path is 1 → 13 (index 0 < 2) → 3 → 4 → 6 or 11 → … → 14 (index becomes 1)
// → 13 → … → 14 (index 2) → 13 → 12 → -1.
this.state = 12;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group1 = _purchases;
index1 = 0;
groupLen1 = group1.getSize();
this.state = 13;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
if ((_p.getSku()).equals(_prod_month) || (_p.getSku()).equals(_prod_year)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The resume target 15 is set after WaitFor but before returning, so the consume result lands in
// case 15 as result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("billing_consumecompleted", processBA, this, parent._billingclient.Consume(processBA,_p.getPurchaseToken(),""));
this.state = 15;
return;
case 15:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 7:
this.state = 10;
// A failed consume skips the reset and moves straight on to the next purchase.
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.LogImpl("","consumed",0);
// Clears the purchase state on main before calling ColorPremiumButtons and SaveAppData, so both
// see the cleared values.
parent._purchased = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._main._skipallowed = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._main._purchaseinfo = "";
parent.mostCurrent._main._dateexpirestext = "";
parent.mostCurrent._main._datepurchased = (long) (0);
parent.mostCurrent._main._dateexpires = (long) (0);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._main.getObject()),"ColorPremiumButtons");
anywheresoftware.b4a.keywords.Common.LogImpl("","DateExpires="+BA.NumberToString(parent.mostCurrent._main._dateexpires),0);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._main.getObject()),"SaveAppData");
 if (true) break;

case 10:
this.state = 11;
;
 if (true) break;

case 11:
this.state = 14;
;
 if (true) break;

case 12:
this.state = -1;
;
if (true) break;

case 13:
this.state = 12;
// The loop ends when index1 reaches the size read in case 1; an empty list goes straight from 13
// to 12 and finishes.
if (index1 < groupLen1) {
this.state = 3;
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group1.Get(index1))));}
if (true) break;

case 14:
this.state = 13;
// Reached after every item, matched or not, through cases 10 and 11.
index1++;
if (true) break;

            }
        }
    }
}
/**
 * Resets the service's static globals; the product ids and billing key come from
 * main._decryptstring.
 */
public static String  _process_globals() throws Exception{
_runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_shareddir = "";
_billingclient = new anywheresoftware.b4a.objects.BillingClientWrapper();
_purchased = anywheresoftware.b4a.keywords.Common.False;
_prod_month = main._decryptstring(new byte[]{},140273);
_prod_year = main._decryptstring(new byte[]{},455668);
_billing_key = main._decryptstring(new byte[]{},66765);
_ads = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper();
return "";
}
/**
 * Connects to billing if needed, queries in-app purchases and passes them to ConsumeSubscription;
 * a failed connection or query ends it without changes.
 */
public static void  _removepremiumactivation() throws Exception{
ResumableSub_RemovePremiumActivation rsub = new ResumableSub_RemovePremiumActivation(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RemovePremiumActivation extends BA.ResumableSub {
public ResumableSub_RemovePremiumActivation(com.peltavio.gamepool.starter parent) {
this.parent = parent;
}
com.peltavio.gamepool.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// State 9 is armed before returning, so the connection result resumes there as result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, parent._billingclient.ConnectIfNeeded(processBA));
this.state = 9;
return;
case 9:
this.state = 1;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
;
if (true) break;

case 1:
this.state = 8;
if (_result.getIsSuccess()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The query result arrives in case 10 with the BillingResult in result[0] and the purchase List in
// result[1].
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", processBA, this, parent._billingclient.QueryPurchases(processBA,"inapp"));
this.state = 10;
return;
case 10:
this.state = 4;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
;
if (true) break;

case 4:
this.state = 7;
if (_result.getIsSuccess()) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// ConsumeSubscription returns at its first WaitFor, so this log line runs before any consume has
// completed.
_consumesubscription(_purchases);
anywheresoftware.b4a.keywords.Common.LogImpl("","GamePool Purchase Consumed.",0);
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Rebuilds premium state from the store: after connecting and querying in-app purchases it resets
 * skip and expiry, then walks every purchase, verifying matching ones and recomputing expiry for
 * the yearly product.
 */
public static void  _restorepurchases() throws Exception{
ResumableSub_RestorePurchases rsub = new ResumableSub_RestorePurchases(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RestorePurchases extends BA.ResumableSub {
public ResumableSub_RestorePurchases(com.peltavio.gamepool.starter parent) {
this.parent = parent;
}
com.peltavio.gamepool.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;
anywheresoftware.b4a.objects.collections.List _purchases = null;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p = null;
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
this.state = 6;
// Other app targets end the machine here without connecting to billing.
if ((parent.mostCurrent._main._appisfor).equals("Google") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_connected", processBA, this, parent._billingclient.ConnectIfNeeded(processBA));
this.state = 39;
return;
case 39:
this.state = 7;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
Common.LogImpl("","AppIsFor="+parent.mostCurrent._main._appisfor,0);
;
if (true) break;

case 7:
this.state = 38;
if (_result.getIsSuccess()) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_purchasesquerycompleted", processBA, this, parent._billingclient.QueryPurchases(processBA,"inapp"));
this.state = 40;
return;
case 40:
this.state = 10;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
_purchases = (anywheresoftware.b4a.objects.collections.List) result[1];
anywheresoftware.b4a.keywords.Common.LogImpl("","Query completed: "+BA.ObjectToString(_result.getIsSuccess()),0);
;
if (true) break;

case 10:
this.state = 37;
if (_result.getIsSuccess()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// These defaults are set before the loop, so a purchase list with no month or year item leaves
// skipping allowed and _dateexpires at 0.
parent.mostCurrent._main._skipallowed = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._main._dateexpires = (long) (0);
 if (true) break;

case 13:
this.state = 36;
_p = new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper();
group10 = _purchases;
index10 = 0;
groupLen10 = group10.getSize();
this.state = 41;
if (true) break;

case 15:
this.state = 16;
Common.LogImpl("",""+_p.getSku(),0);
if (true) break;

case 16:
this.state = 21;
if ((_p.getSku()).equals(_prod_month) || (_p.getSku()).equals(_prod_year)) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
// StatusPurchased runs before case 27 computes this item's expiry, so it sees the earlier
// _dateexpires value (0 for the first item) unless it first waits on acknowledgement.
_statuspurchased(_p);
 if (true) break;

case 21:
this.state = 22;
;
anywheresoftware.b4a.keywords.Common.LogImpl("","RestorePurchases...",0);
anywheresoftware.b4a.keywords.Common.LogImpl("",""+_p.getSku(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.PurchaseTime="+BA.NumberToString(_p.getPurchaseTime()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.PurchaseState="+BA.NumberToString(_p.getPurchaseState()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.IsAcknowledged="+BA.ObjectToString(_p.getIsAcknowledged()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.OrderId="+_p.getOrderId(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","p.PurchaseToken="+_p.getPurchaseToken(),0);
// Set for every purchase, matched SKU or not, so after the loop they hold the values of the last
// item.
parent.mostCurrent._main._orderid = _p.getOrderId();
parent.mostCurrent._main._purchasetoken = _p.getPurchaseToken();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("");
if (true) break;

case 22:
this.state = 35;
// purchase state 1 = purchased
if (_p.getPurchaseState()==1) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 28;
// Only the yearly product sets an expiry; a monthly purchase keeps whatever _dateexpires already
// holds.
if ((_p.getSku()).equals(_prod_year)) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
// a yearly purchase expires one year after the purchase time
parent.mostCurrent._main._dateexpires = (long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(_p.getPurchaseTime(),(int) (1),(int) (0),(int) (0)))));
anywheresoftware.b4a.keywords.Common.LogImpl("","DateExpires="+BA.NumberToString(parent.mostCurrent._main._dateexpires),0);
parent.mostCurrent._main._dateexpirestext = BA.NumberToString(parent.mostCurrent._main._dateexpires);
parent.mostCurrent._main._datepurchased = _p.getPurchaseTime();
anywheresoftware.b4a.keywords.Common.LogImpl("","DatePurchased PROD_YEAR="+BA.NumberToString(parent.mostCurrent._main._datepurchased),0);
 if (true) break;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("","DateExpires="+BA.NumberToString(parent.mostCurrent._main._dateexpires),0);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("");
parent.mostCurrent._main._todaydate = (long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
parent.mostCurrent._main._todaydate = (long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
anywheresoftware.b4a.keywords.Common.LogImpl("","Todaysdate="+BA.NumberToString(parent.mostCurrent._main._todaydate),0);
 if (true) break;

case 29:
this.state = 34;
// When no yearly item has set _dateexpires it stays 0, so any positive _todaydate takes the
// expired branch.
if ((parent.mostCurrent._main._todaydate>parent.mostCurrent._main._dateexpires)) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 31:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("","InApp Expired",0);
parent.mostCurrent._main._skipallowed = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._main._adsenabled = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._main._premiumstatus = "1";
parent._purchased = anywheresoftware.b4a.keywords.Common.False;
// Starts a fresh connect-query-consume pass that removes the store purchases; it runs alongside
// this loop after its first WaitFor.
_removepremiumactivation();
anywheresoftware.b4a.keywords.Common.LogImpl("","Expired Premium Consumed",0);
parent.mostCurrent._main._drawupdaterequested = anywheresoftware.b4a.keywords.Common.False;
// The label keeps its leading space, so it can be appended directly after other text.
parent.mostCurrent._main._renewallabel = " renewal";
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._main.getObject()),"DrawUpdateOption");
 if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("","InApp Good",0);
parent.mostCurrent._main._skipallowed = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._main._adsenabled = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._main._premiumstatus = "0";
parent._purchased = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 34:
this.state = 35;
// Called for every item in purchase state 1, whichever branch was taken.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._main.getObject()),"ColorPremiumButtons");
anywheresoftware.b4a.keywords.Common.LogImpl("","*GamePool Purchase key values overwritten*",0);
 if (true) break;

case 35:
this.state = 42;
;
if (true) break;

case 36:
this.state = 37;
;
 if (true) break;

case 37:
this.state = 38;
;
 if (true) break;

case 38:
this.state = -1;
;
if (true) break;

case 41:
this.state = 36;
if (index10 < groupLen10) {
this.state = 15;
// The same loop layout as ConsumeSubscription: case 42 advances the index and case 41 either loads
// the next item or leaves the loop through 36.
_p = (anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper(), (com.android.billingclient.api.Purchase)(group10.Get(index10))));}
if (true) break;

case 42:
this.state = 41;
index10++;
if (true) break;

            }
        }
    }
}
/**
 * Runs when the service raises "service_create" and starts the setup machine with a null parent.
 */
public static void  _service_create() throws Exception{
ResumableSub_Service_Create rsub = new ResumableSub_Service_Create(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Create extends BA.ResumableSub {
public ResumableSub_Service_Create(com.peltavio.gamepool.starter parent) {
this.parent = parent;
}
com.peltavio.gamepool.starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The "billing" prefix makes the client raise events named billing_connected,
// billing_purchasesupdated and so on, handled by the subs above.
parent._billingclient.Initialize(processBA,"billing");
// RestorePurchases runs only until its first WaitFor, so the directory and ads setup below go
// ahead while billing connects.
_restorepurchases();
parent._shareddir = parent._runtimepermissions.GetSafeDirDefaultExternal("shared");
parent._ads.Initialize(processBA);
// Sleep(0) yields to the message queue and resumes in case 1, so the ads configuration runs only
// after Initialize has returned.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
// The request configuration is built from a one-element list.
parent._ads.SetConfiguration(parent._ads.CreateRequestConfigurationBuilder(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("")})));
parent._ads.SetConfiguration(parent._ads.CreateRequestConfigurationBuilder(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("")})));
if (true) break;

            }
        }
    }
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Runs on every start, reinitialising main's app state and preference store each time.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._main._appstate._initialize(processBA);
mostCurrent._main._prefsstore.Initialize(processBA,"");
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Checks one purchase: it must be in state 1 and pass VerifyPurchase; the purchase is acknowledged
 * if needed, and then premium is either granted or, when expired, removed.
 */
public static void  _statuspurchased(anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) throws Exception{
ResumableSub_StatusPurchased rsub = new ResumableSub_StatusPurchased(null,_p);
rsub.resume(processBA, null);
}
public static class ResumableSub_StatusPurchased extends BA.ResumableSub {
public ResumableSub_StatusPurchased(com.peltavio.gamepool.starter parent,anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p) {
this.parent = parent;
this._p = _p;
}
com.peltavio.gamepool.starter parent;
anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper _p;
anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper _result = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
this.state = 6;
// Other app targets return at once without touching the purchase.
if ((parent.mostCurrent._main._appisfor).equals("Google") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 12;
// purchase state 1 = purchased
if (_p.getPurchaseState()!=1) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
if (true) return ;

case 12:
this.state = 13;
;
if (true) break;

case 13:
this.state = 16;
// every purchase is signature-verified
if (anywheresoftware.b4a.keywords.Common.Not(parent._billingclient.VerifyPurchase(_p,parent._billing_key))) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("","Invalid purchase",0);
if (true) return ;

case 16:
this.state = 19;
;
// Acknowledgement is requested only once per purchase; its result is only logged, and the flow
// continues whether or not it succeeded.
if (anywheresoftware.b4a.keywords.Common.Not(_p.getIsAcknowledged())) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.WaitFor("billing_acknowledgecompleted", processBA, this, parent._billingclient.AcknowledgePurchase(processBA,_p.getPurchaseToken(),""));
this.state = 41;
return;
case 41:
this.state = 19;
_result = (anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("","Acknowledged: "+BA.ObjectToString(_result.getIsSuccess()),0);
;
if (true) break;

case 19:
this.state = 40;
// With _dateexpires at 0 the machine ends here, so neither the grant nor the expiry branch runs.
if (parent.mostCurrent._main._dateexpires>0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("");
parent.mostCurrent._main._todaydate = (long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
 if (true) break;

case 22:
this.state = 39;
// The else-if always holds when reached, because case 7 already returned for every state other
// than 1.
if ((parent.mostCurrent._main._todaydate>parent.mostCurrent._main._dateexpires)) { 
this.state = 24;
}else if (_p.getPurchaseState()==1) { 
this.state = 32;
}if (true) break;

case 24:
this.state = 25;
// Expired: clears expiry and purchase info, re-enables skipping, repaints the premium buttons and
// starts removal of the store purchase.
parent.mostCurrent._main._purchaseinfo = "";
parent.mostCurrent._main._dateexpirestext = "";
parent.mostCurrent._main._datepurchased = (long) (0);
parent.mostCurrent._main._dateexpires = (long) (0);
parent.mostCurrent._main._skipallowed = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._main.getObject()),"ColorPremiumButtons");
_removepremiumactivation();
 if (true) break;

case 25:
this.state = 30;
if (parent.mostCurrent._main._dateexpires>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_removepremiumactivation();
 if (true) break;

case 30:
this.state = 39;
;
anywheresoftware.b4a.keywords.Common.LogImpl("","GamePool NOT Purchased",0);
 if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 38;
// Only the yearly product refreshes the expiry text, taken from the current _dateexpires.
if ((_p.getSku()).equals(_prod_year)) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
parent.mostCurrent._main._dateexpirestext = BA.NumberToString(parent.mostCurrent._main._dateexpires);
 if (true) break;

case 38:
this.state = 39;
// Grants premium: skipping and ads are turned off, the status becomes "0" and _purchased is set
// before the buttons are repainted.
parent.mostCurrent._main._skipallowed = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._main._adsenabled = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._main._premiumstatus = "0";
parent._purchased = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._main.getObject()),"ColorPremiumButtons");
anywheresoftware.b4a.keywords.Common.LogImpl("","GamePool Purchased",0);
 if (true) break;

case 39:
this.state = 40;
;
 if (true) break;

case 40:
this.state = -1;
;
if (true) break;
}
}
}
}
}
