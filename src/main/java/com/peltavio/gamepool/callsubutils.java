/*
 * Runs a named sub on a given module after a delay, with or without arguments. Each request gets
 * its own Timer, and the target is stored in a _rundelayeddata record in the _delayedcalls map,
 * keyed by that timer. When a timer ticks, _tmr_tick takes the record back out and makes the call.
 * The call goes through CallSubDelayed when the request was "delayed" and through CallSubNew
 * otherwise. _initialize must run before any scheduling method, because it creates the map through
 * class_globals.
 */
package com.peltavio.gamepool;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class callsubutils extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's sub methods, loaded by the first instance to initialize and
     * reused by every later one.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // Guarding on ba keeps a repeated _initialize from building a second BA for the same
        // instance, but class_globals still runs again below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.peltavio.gamepool.callsubutils");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", callsubutils.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.Map _delayedcalls = null;
public dateutils _dateutils = null;
public com.peltavio.gamepool.main _main = null;
public com.peltavio.gamepool.starter _starter = null;
public com.peltavio.gamepool.functions _functions = null;
public com.peltavio.gamepool.audiorecord _audiorecord = null;
public String  _scheduledelayedsub(Object _module,String _sub,int _delay) throws Exception{
// Passing Null as the arguments makes _tmr_tick choose the no-argument call form.
_scheduledelayedsubwithargs(_module,_sub,_delay,(Object[]) anywheresoftware.b4a.keywords.Common.Null);
return "";
}
public String  _scheduledelayedsubwithargs(Object _module,String _sub,int _delay,Object[] _args) throws Exception{
// Delayed = true routes the eventual call through CallSubDelayed.
_starttimer(_module,_sub,_delay,_args,true);
return "";
}
public String  _schedulesub(Object _module,String _sub,int _delay) throws Exception{
_schedulesubwithargs(_module,_sub,_delay,(Object[]) anywheresoftware.b4a.keywords.Common.Null);
return "";
}
public String  _schedulesubwithargs(Object _module,String _sub,int _delay,Object[] _args) throws Exception{
// Delayed = false routes the eventual call through CallSubNew when the timer fires.
_starttimer(_module,_sub,_delay,_args,false);
return "";
}
public String  _class_globals() throws Exception{
_delayedcalls = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _starttimer(Object _module,String _sub,int _delay,Object[] _args,boolean _delayed) throws Exception{
anywheresoftware.b4a.objects.Timer _t = null;
_rundelayeddata _rd = null;
// class_globals only creates the Map object, so it is initialized here on first use.
if (_delayedcalls.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_delayedcalls.Initialize();
 };
// A fresh timer per request lets several pending calls run at once, since each timer instance is
// its own map key.
_t = new anywheresoftware.b4a.objects.Timer();
// the timer raises tmr_Tick, which makes the scheduled call
_t.Initialize(ba,"tmr",_delay);
_rd = new _rundelayeddata();
_rd.Module = _module;
_rd.SubName = _sub;
_rd.Arg = _args;
_rd.Delayed = _delayed;
// The record is stored before the timer is enabled so that it is present when the tick arrives.
_delayedcalls.Put(_t,_rd);
_t.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _tmr_tick() throws Exception{
anywheresoftware.b4a.objects.Timer _t = null;
_rundelayeddata _rd = null;
// All timers share the "tmr" event prefix, so Sender is what tells which request fired.
_t = (anywheresoftware.b4a.objects.Timer)(anywheresoftware.b4a.keywords.Common.Sender(getActivityBA()));
// Disabling the timer makes each request fire once.
_t.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_rd = (_rundelayeddata)(_delayedcalls.Get(_t));
// Removing the entry drops the map's reference to the finished timer and record.
_delayedcalls.Remove(_t);
if (_rd.Delayed) { 
// Example: _schedulesub(m, "Go", 500) stores Arg = null and Delayed = false, so after 500 ms this
// reaches CallSubNew(ba, m, "Go").
if (_rd.Arg== null) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_rd.Module,_rd.SubName);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_rd.Module,_rd.SubName,_rd.Arg);
 };
 }else {
if (_rd.Arg== null) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_rd.Module,_rd.SubName);
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_rd.Module,_rd.SubName,_rd.Arg);
 };
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {

			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
			}
/**
 * Pending-call record: target module, sub name, argument array (null means none) and the call
 * style.
 */
public static class _rundelayeddata{
public boolean IsInitialized;
public Object Module;
public String SubName;
public Object[] Arg;
public boolean Delayed;
/**
 * Arg starts as an empty array, so the loop below has nothing to fill.
 */
public void Initialize() {
IsInitialized = true;
Module = new Object();
SubName = "";
Arg = new Object[0];
for (int i = 0;i < Arg.length;i++) {
Arg[i] = new Object();
}
Delayed = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
