package com.peltavio.gamepool;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.peltavio.gamepool.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Folder that all file names passed to _getfileuri are resolved against; it is set in _initialize.
 */
public String _sharedpath = "";
public boolean _usefileprovider = false;
public anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public dateutils _dateutils = null;
public com.peltavio.gamepool.main _main = null;
public com.peltavio.gamepool.starter _starter = null;
public com.peltavio.gamepool.functions _functions = null;
public com.peltavio.gamepool.audiorecord _audiorecord = null;
public String  _class_globals() throws Exception{
_sharedpath = "";
_usefileprovider = false;
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
public Object  _getfileuri(String _file) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _provider = null;
anywheresoftware.b4j.object.JavaObject _context = null;
if (_usefileprovider==anywheresoftware.b4a.keywords.Common.False) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("android.net.Uri");
return _jo.RunMethod("parse",new Object[]{"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_sharedpath,_file)});
 }else {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeNewInstance("java.io.File",new Object[]{_sharedpath,_file});
_provider = new anywheresoftware.b4j.object.JavaObject();
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
_provider.InitializeStatic("androidx.core.content.FileProvider");
// The authority is the package name plus ".provider"; FileProvider only resolves it if a provider
// with that authority is declared and its paths cover the shared folder.
return _provider.RunMethod("getUriForFile",new Object[]{_context.getObject(),anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider",_jo.getObject()});
 }
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// innerInitialize runs class_globals first, which resets the path and flag, so they must be set
// after it.
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
if (_p.getSdkVersion()>=android.os.Build.VERSION_CODES.N || anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False) { 
_usefileprovider = anywheresoftware.b4a.keywords.Common.True;
_sharedpath = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
// Creates the internal shared folder so that files can be written there before sharing.
anywheresoftware.b4a.keywords.Common.File.MakeDir("",_sharedpath);
 }else {
_usefileprovider = anywheresoftware.b4a.keywords.Common.False;
_sharedpath = _rp.GetSafeDirDefaultExternal("shared");
 };
return "";
}
public String  _setintentdata(anywheresoftware.b4a.objects.IntentWrapper _in,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
// The intent is wrapped in a JavaObject so that its setData method can be called directly with the
// Uri object.
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _in.getObject());
_jo.RunMethod("setData",new Object[]{_getfileuri(_filename)});
// ORing keeps the intent's existing flags and adds a read grant, so the receiving app can open the
// content URI.
_in.setFlags(anywheresoftware.b4a.keywords.Common.Bit.Or(_in.getFlags(),android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {

			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
			}
}
