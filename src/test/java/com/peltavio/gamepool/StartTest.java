package com.peltavio.gamepool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start, as Android starts the app: starter created and started, then main set up, then the main looper idled. */
public class StartTest extends AppTest {
	@Test
	public void startsAsTheApp() {
		Robolectric.buildService(starter.class).create().startCommand(0, 1);
		String[] teamLogos = main._teamlogos;
		activity = Robolectric.buildActivity(main.class).setup();
		idle();

		assertSame("process globals are set once", teamLogos, main._teamlogos);
		assertEquals("Google", main._appisfor);
		assertEquals(Arrays.asList("", "", ""), Arrays.asList(starter._prod_month, starter._prod_year, starter._billing_key));
		// Service_Create connected the billing stand-in, and RestorePurchases left the app free
		assertTrue(logged("AppIsFor=Google") && logged("Query completed: true"));
		assertTrue(main._skipallowed);
		assertEquals(0, main._dateexpires);
		assertTrue(starter._ads.initialized);
		assertEquals(Arrays.asList(""), starter._ads.configuration);
		// Service_Start initialized the app state and the prefs store
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "shared").isDirectory());
		main._prefsstore.Put("Started", true);
		assertEquals("true", prefs().getString("Started", null));
		assertEquals("Premium", main.mostCurrent._btnpremium.getText().toString());
		assertEquals(FREE_COLOR, premiumButtonColor());
	}
}
