/*
 * Static string and number helpers shared across the app, kept in a code module with one static
 * instance. _left, _right and _mid use counted, 1-based substrings in the Basic style, and the
 * trims, _cutatdash and the scramblers are built on them. Other helpers format numbers without
 * thousands separators, reformat dates and parse numbers leniently. _findunique and
 * _getexpirystatus read shared state from main (_teamlogos, _maxskips, _expirytime).
 */
package com.peltavio.gamepool;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import b4a.example.dateutils;

public class functions {
	private static functions mostCurrent = new functions();
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public audiorecord _audiorecord = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

	// removes spaces, '*' and '?' from the input string and turns '/' into '-'
	public static String sanitizeFileName (BA ba, String s) throws Exception {
		String t = s.replace(" ", "");
		t = t.replace("*", "");
		t = t.replace("?", "");
		t = t.replace("/", "-");
		return t;
	}

	// removes spaces, the characters / , . ? & @ - and all digits
	public static String _removesymbolsanddigits (BA ba, String s) throws Exception {
		String t = s.replace(" ", "").replace("/", "").replace(",", "").replace(".", "").replace("?", "")
				.replace("&", "").replace("@", "").replace("-", "");
		for (int i = 0; i <= 9; i++) {
			t = t.replace(BA.NumberToString(i), "");
		}
		return t;
	}

	// when the string contains a dash, keeps the text before it
	public static String _cutatdash (BA ba, String s) throws Exception {
		if (s.contains("-")) {
			int dashPos = s.indexOf("-");
			// Example: "abc-def" has its dash at index 3, so _left keeps "abc".
			s = _left(ba, s, dashPos);
		}
		return s;
	}

	public static String _process_globals() throws Exception{
return "";
}
public static double  _max(BA ba, double _num1,double _num2) throws Exception{
if (_num1>_num2) { 
return _num1;
 }else {
return _num2;
 }
}
public static String  _left(BA ba, String _stringtotruncate,long _numberofbytes) throws Exception{
// Counts beyond the length are clamped, so _left("abc", 5) gives "abc"; a negative count makes
// substring throw.
if (_numberofbytes>_stringtotruncate.length()) { 
_numberofbytes = _stringtotruncate.length();
 };
return _stringtotruncate.substring(0,(int) _numberofbytes);
}
public static long  _length(BA ba, String _startstring) throws Exception{
return _startstring.length();
}
// left trim
public static String  _lefttrim(BA ba, String _strtotrim) throws Exception{
// Removes one leading space per pass; an empty string stops the loop because _left returns "".
while (_left(ba,_strtotrim,1).equals(" ")) {
_strtotrim = _right(ba,_strtotrim,_length(ba,_strtotrim)-1);
 }
;
return _strtotrim;
}
public static String  _mid(BA ba, String _middlestring,int _startposition,int _numberofbytes) throws Exception{
if (_middlestring.length()==0) { 
return "";
 }else {
// The start position is 1-based: _mid("hello", 2, 3) is substring(1, 4), "ell"; ranges past the
// end throw.
return _middlestring.substring(_startposition-1,_startposition+_numberofbytes-1);
 }
}
// returns the absolute value of a negative number, or 0 otherwise
public static double  _negativeabs(BA ba, double _z) throws Exception{
if (_z>=0) { 
return 0;
 }else {
return anywheresoftware.b4a.keywords.Common.Abs(_z);
 }
}
public static String  _right(BA ba, String _stringtotruncate,long _numberofbytes) throws Exception{
if (_numberofbytes>_stringtotruncate.length()) { 
_numberofbytes = _stringtotruncate.length();
 };
// An empty input is returned as is, before any substring call.
if ((_stringtotruncate).equals("")) { 
return "";
 }else {
// Example: _right("hello", 2) is substring(3), "lo".
return _stringtotruncate.substring((int) (_stringtotruncate.length()-_numberofbytes));
 }
}
// right trim
public static String  _righttrim(BA ba, String _strtotrim) throws Exception{
// Drops one trailing space per pass until the last character is not a space or the string is
// empty.
while (_right(ba,_strtotrim,1).equals(" ")) {
_strtotrim = _left(ba,_strtotrim,_length(ba,_strtotrim)-1);
 }
;
return _strtotrim;
}
public static String  _findunique(BA ba, String _thistext) throws Exception{
String _candidate = "";
boolean _gotone = false;
short _x = 0;
short _y = 0;
for (_x = 1; _x <= 99; _x++) {
_gotone = anywheresoftware.b4a.keywords.Common.False;
for (_y = 0; _y <= main._maxskips-1; _y++) {
_candidate = _thistext+"-"+BA.NumberToString(_x);
if ((main._teamlogos[_y]).equals(_candidate)) { 
// Setting _y to the last index ends the inner scan after the loop increment.
_y = main._maxskips-1;
_gotone = anywheresoftware.b4a.keywords.Common.True;
 };
 }
if (_gotone==anywheresoftware.b4a.keywords.Common.False) { 
return _candidate;
 };
 }
return "";
}
public static String  _formatinteger(BA ba, double _y) throws Exception{
String _z = "";
// NumberFormat rounds to a whole number and may insert grouping commas, which are then removed:
// 1234.6 gives "1,235" and then "1235".
_z = anywheresoftware.b4a.keywords.Common.NumberFormat(_y,0,0);
_z = _z.replace(",","");
return _z;
}
// formats the number with up to two decimals and no thousands separators
public static String  _formatdecimal(BA ba, double _y) throws Exception{
String _z = "";
_z = anywheresoftware.b4a.keywords.Common.NumberFormat(_y,0,2);
_z = _z.replace(",","");
return _z;
}
// converts a numeric string to an int, dropping any fraction
public static int  _toint(BA ba, String _stringtoconvert) throws Exception{
return (int)(Double.parseDouble(_stringtoconvert));
}
public static String  _formatdate(BA ba, long _conferencedate) throws Exception{
long _datevalue = 0L;
// Input is a long whose digits read as yyyyMMdd. The global DateTime format is changed twice and
// left as MM/dd/yyyy for later callers.
DateTime.setDateFormat("yyyyMMdd");
_datevalue = DateTime.DateParse(BA.NumberToString(_conferencedate));
DateTime.setDateFormat("MM/dd/yyyy");
return DateTime.Date(_datevalue);
}
public static String  _formatamount(BA ba, double _f) throws Exception{
String _g = "";
if (_f==0) { 
return "";
 };
// Up to two decimals with grouping kept, so 1234.5 gives "1,234.5" before the padding below.
_g = anywheresoftware.b4a.keywords.Common.NumberFormat(_f,0,2);
if (_g.contains(".")==anywheresoftware.b4a.keywords.Common.True) { 
final char _c = '.';
// a single decimal digit gets a trailing zero
if (BA.ObjectToChar(_mid(ba,_g,_g.length()-1,1))==_c) { 
_g = _g+"0";
 };
 };
return _g;
}
public static double  _positiveorzero(BA ba, double _z) throws Exception{
if (_z<=0) { 
return 0;
 }else {
return _z;
 }
}
// unscrams text strings encrypted with scrambleText
public static String  _unscrambletext(BA ba, String _scrambledtext) throws Exception{
String _z = "";
int _j = 0;
String _y = "";
// Reverses the scrambler's substitutions, strips the "!$" and "/x#" markers and the random edge
// characters, then reverses the string. For example, "a1" scrambles to "%!$=-/x#^", which comes
// back as "1a" before the reversal and "a1" after it.
_z = _scrambledtext.replace("-","a");
_z = _z.replace("=","1");
_z = _z.replace("+","0");
_z = _z.replace("_","5");
_z = _z.replace("!$","");
_z = _z.replace("/x#","");
_z = _z.replace("*","");
_z = _z.replace("^","");
_z = _z.replace("%","");
_z = _z.replace("@","");
for (_j = _z.length(); _j >= 1; _j--) {
_y = _y+_mid(ba,_z,_j,1);
 }
return _y;
}
public static String  _intto(BA ba, int _f) throws Exception{
if (_f==0) { 
return "";
 }else {
// Zero is shown as an empty string rather than "0".
return BA.NumberToString(_f);
 }
}
public static String  _getexpirystatus(BA ba, long _dateexpires) throws Exception{
// The first argument equal to True picks the case, so an expiry equal to main._expirytime counts
// as "Expires".
final int switchVar1 = BA.switchObjectToInt((Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(_dateexpires>=main._expirytime),(Object)(_dateexpires<main._expirytime));
switch (switchVar1) {
case 0: {
return "Expires";
 }
case 1: {
return "Expired";
 }
}
;
return "";
}
public static String  _trimtext(BA ba, String _playername) throws Exception{
return _playername.trim();
}
public static String  _scrambletext(BA ba, String _z) throws Exception{
String _y = "";
int _j = 0;
short _x = 0;
String _j1 = "";
String _j2 = "";
// Substitutes a, 1, 0 and 5 before reversing; the unscrambler maps these symbols back.
_z = _z.replace("a","-");
_z = _z.replace("1","=");
_z = _z.replace("0","+");
_z = _z.replace("5","_");
for (_j = _z.length(); _j >= 1; _j--) {
_y = _y+_mid(ba,_z,_j,1);
 }
// Rnd(0, 4) yields 0 to 3, so only 3 picks the "*" and "@" wrappers, about one time in four.
_x = (short) anywheresoftware.b4a.keywords.Common.Rnd(0,4);
_j1 = "%";
_j2 = "^";
if (_x>2) { 
_j1 = "*";
_j2 = "@";
 };
// The layout is edge char, "!$", the reversed text, "/x#", edge char.
return _j1+"!$"+_y+"/x#"+_j2;
}
// strips commas and spaces and returns the number,
// or 0 for null or non-numeric input
public static double  _todoubleorzero(BA ba, String _stringtoconvert) throws Exception{
String _z = "";
if (_stringtoconvert== null) { 
return 0;};
_z = _stringtoconvert;
// Commas and all spaces are removed before IsNumber, so " 1,234 " parses as 1234.
_z = _z.replace(",","").trim().replace(" ","");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_z)==anywheresoftware.b4a.keywords.Common.True) { 
return Double.parseDouble(_z);}
else {
return 0;}
}
}
