/*
 * Checks the text, number, scramble, date and unique-name helpers in functions with the starter's
 * processBA, as the app calls them. The asserts record their expected results and edge cases:
 * lengths past the end, empty and null input, zero shown as "", and which bad input throws.
 * findUnique and getExpiryStatus also read main's static _teamlogos and _expirytime, so those
 * tests set them first.
 */
package com.peltavio.gamepool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;

/** functions, called with the program's processBA as the app calls it */
public class FunctionsTest extends AppTest {
	private BA ba;

	@Before
	public void startApp() {
		super.startApp();
		ba = starter.processBA;
	}

	@Test
	public void textHelpers() throws Exception {
		// Spaces, slashes and the characters * and ? are expected to reduce "a /b*c?/d" to
		// "a-bc-d".
		assertEquals("a-bc-d", functions.sanitizeFileName(ba, "a /b*c?/d"));
		assertEquals("Team", functions._removesymbolsanddigits(ba, "T e/a,m.?&@-42"));
		assertEquals("Team", functions._cutatdash(ba, "Team-1"));
		assertEquals("Team", functions._cutatdash(ba, "Team"));
		// A count past the end gives the whole text: "abcd" with 9 gives "abcd".
		assertEquals("ab", functions._left(ba, "abcd", 2));
		assertEquals("abcd", functions._left(ba, "abcd", 9));
		assertEquals("cd", functions._right(ba, "abcd", 2));
		// The start is 1-based, so 2 with length 2 takes "bc".
		assertEquals("bc", functions._mid(ba, "abcd", 2, 2));
		assertEquals(4, functions._length(ba, "abcd"));
		assertEquals("a b ", functions._lefttrim(ba, "  a b "));
		assertEquals(" a b", functions._righttrim(ba, " a b  "));
		assertEquals("a b", functions._trimtext(ba, " a b "));
	}

	@Test
	public void textHelpersErrorPaths() throws Exception {
		// A negative count throws, and so does a range past the end of a non-empty text, while the
		// empty text gives "".
		assertThrows(StringIndexOutOfBoundsException.class, () -> functions._left(ba, "abcd", -1));
		assertEquals("", functions._lefttrim(ba, ""));
		assertEquals("", functions._righttrim(ba, ""));
		assertEquals("", functions._mid(ba, "", 1, 1));
		assertThrows(StringIndexOutOfBoundsException.class, () -> functions._mid(ba, "ab", 2, 2));
	}

	@Test
	public void numberHelpers() throws Exception {
		// 1234567.6 rounds to 1234568 with no grouping, whereas _formatamount groups and keeps two
		// decimals, and shows 0 as "".
		assertEquals("1234568", functions._formatinteger(ba, 1234567.6));
		assertEquals("1234.57", functions._formatdecimal(ba, 1234.567));
		assertEquals("3.50", functions._formatamount(ba, 3.5));
		assertEquals("1,234.25", functions._formatamount(ba, 1234.25));
		assertEquals("", functions._formatamount(ba, 0));
		// -2.7 gives -2, so the conversion drops the fraction toward zero.
		assertEquals(-2, functions._toint(ba, "-2.7"));
		// Spaces and the grouping comma are dropped; null or text that is not a number gives 0.
		assertEquals(1234.5, functions._todoubleorzero(ba, " 1,234.5 "), 0);
		assertEquals(0, functions._todoubleorzero(ba, null), 0);
		assertEquals(0, functions._todoubleorzero(ba, "12a"), 0);
		assertEquals("", functions._intto(ba, 0));
		assertEquals("7", functions._intto(ba, 7));
		assertEquals(3, functions._max(ba, 2, 3), 0);
		// A negative value gives its size, 2.5, and a positive value gives 0.
		assertEquals(2.5, functions._negativeabs(ba, -2.5), 0);
		assertEquals(0, functions._negativeabs(ba, 2.5), 0);
		assertEquals(0, functions._positiveorzero(ba, -1), 0);
		assertEquals(1.5, functions._positiveorzero(ba, 1.5), 0);
		assertThrows(NumberFormatException.class, () -> functions._toint(ba, "seven"));
	}

	@Test
	public void scrambleThenUnscrambleGivesTheTextBack() throws Exception {
		// Unscrambling undoes scrambling, and two different scrambled strings can give the same
		// text.
		assertEquals("Team 10 5a", functions._unscrambletext(ba, functions._scrambletext(ba, "Team 10 5a")));
		assertEquals("a10", functions._unscrambletext(ba, "%!$+=-/x#^"));
		assertEquals("a10", functions._unscrambletext(ba, "*!$+=-/x#@"));
	}

	@Test
	public void dates() throws Exception {
		// A yyyyMMdd number becomes MM/dd/yyyy: 20261216 gives "12/16/2026".
		assertEquals("12/16/2026", functions._formatdate(ba, 20261216));
		main._expirytime = 20261216;
		// With _expirytime at 20261216, that day or a later one gives "Expires" and an earlier day
		// gives "Expired".
		assertEquals("Expires", functions._getexpirystatus(ba, 20261216));
		assertEquals("Expires", functions._getexpirystatus(ba, 20261217));
		assertEquals("Expired", functions._getexpirystatus(ba, 20261215));
	}

	@Test
	public void findUniqueGivesTheFirstFreeSuffix() throws Exception {
		// With every slot "", the first suffix, -1, is free.
		assertEquals("Team-1", functions._findunique(ba, "Team"));
		main._teamlogos[0] = "Team-2";
		main._teamlogos[main._maxskips - 1] = "Team-1";
		// Team-2 in the first slot and Team-1 in the last are both taken, so Team-3 is next; the
		// last slot counts too.
		assertEquals("Team-3", functions._findunique(ba, "Team"));
		// _cutatdash removes the suffix again, giving back "Team".
		assertEquals("Team", functions._cutatdash(ba, functions._findunique(ba, "Team")));
	}
}
