/*
 * Drives the starter's purchase handling by raising billing events, calling its subs and seeding
 * the billing client's stored purchases. Each test then checks main's static state, the latest
 * toast, the B4A log, the saved preferences and the premium button color. Purchases are built as
 * JSON and are RSA-signed only after a test makes a key pair. idle() marks the point where work
 * scheduled for later has run, such as saving the purchase.
 */
package com.peltavio.gamepool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.Purchase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.BillingClientWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper.BillingResultWrapper;
import anywheresoftware.b4a.objects.BillingClientWrapper.PurchaseWrapper;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The premium purchase code of starter and main, with the billing stand-in; only these tests put purchases in its store. */
public class BillingTest extends AppTest {
	/**
	 * Null except in the signature test, so every other purchase carries the signature "".
	 */
	private KeyPair keys;

	/** a purchase of the product, signed with the test's own key pair when it has one */
	private Purchase purchase(String product, int state, String token) throws Exception {
		// The tests use state 1 for a bought purchase and 0 or 2 for one that must not count as
		// paid; orderId is "order-" plus the token, so "pending" gives "order-pending".
		String json = new JSONObject().put("productId", product).put("orderId", "order-" + token).put("purchaseToken", token)
				.put("purchaseTime", 1_700_000_000_000L).put("purchaseState", state).toString();
		String signature = "";
		if (keys != null) {
			// The signature covers the UTF-8 bytes of the exact JSON string passed to Purchase, so
			// the two must stay the same.
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initSign(keys.getPrivate());
			s.update(json.getBytes(StandardCharsets.UTF_8));
			signature = Base64.getEncoder().encodeToString(s.sign());
		}
		return new Purchase(json, signature);
	}

	/** the billing client raises billing_PurchasesUpdated on the starter */
	private static void purchasesUpdated(int responseCode, Purchase... purchases) {
		// Going by the asserts, code 0 delivers the purchases and code 1 with none gives "No
		// Purchase Made".
		BillingResultWrapper result = (BillingResultWrapper) AbsObjectWrapper.ConvertToWrapper(new BillingResultWrapper(), responseCode);
		// The sender is starter's billing client, so a wait filtered on that client would be
		// resumed; otherwise BA calls starter's billing_purchasesupdated sub.
		starter.processBA.raiseEvent(starter._billingclient, "billing_purchasesupdated", result, Common.ArrayToList(purchases));
	}

	private static PurchaseWrapper wrap(Purchase p) {
		return (PurchaseWrapper) AbsObjectWrapper.ConvertToWrapper(new PurchaseWrapper(), p);
	}

	@Test
	public void restorePurchasesWithNoPaidPurchaseLeavesTheAppFree() throws Exception {
		startApp();
		// Premium-like state set beforehand shows that the restore resets it.
		main._skipallowed = false;
		main._dateexpires = 20270101;
		BillingClientWrapper.storePurchases.add(purchase(starter._prod_month, 0, "pending"));
		starter._restorepurchases();
		idle();
		assertTrue(main._skipallowed);
		assertEquals(0, main._dateexpires);
		// The order id is taken even from a purchase that leaves the app free.
		assertEquals("order-pending", main._orderid);
		assertEquals(FREE_COLOR, premiumButtonColor());
	}

	@Test
	public void purchaseOfTheAppsProductIsThankedAndSaved() throws Exception {
		startApp();
		// The saved purchase info comes from slot 4, so the later asserts expect "premium".
		main._purchaseid[4] = "premium";
		purchasesUpdated(0, purchase(starter._prod_year, 1, "bought"));
		assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
		assertFalse(main._skipallowed);
		// The toast and _skipallowed change at once, but nothing is saved until the looper runs.
		assertNull("SavePurchase runs later", prefs().getString("PurchaseInfo", null));
		idle();
		assertEquals("premium", main._purchaseinfo);
		assertEquals("premium", prefs().getString("PurchaseInfo", null));
	}

	@Test
	public void purchasesUpdatedWithoutAPurchaseOfTheApp() throws Exception {
		startApp();
		main._skipallowed = false;
		main._dateexpires = 20270101;
		purchasesUpdated(1);
		assertEquals("No Purchase Made", ShadowToast.getTextOfLatestToast());
		assertTrue(main._skipallowed);
		assertEquals(0, main._dateexpires);

		main._skipallowed = false;
		ShadowToast.reset();
		// After the reset to false, neither the foreign product nor the state-2 purchase restores
		// _skipallowed, unlike code 1.
		purchasesUpdated(0, purchase("another product", 1, "other"));
		assertTrue(logged("Unexpected product..."));
		assertNull(ShadowToast.getLatestToast());
		purchasesUpdated(0, purchase(starter._prod_month, 2, "pending"));
		assertEquals("No Purchase Made", ShadowToast.getTextOfLatestToast());
		assertFalse(main._skipallowed);
	}

	@Test
	public void statusPurchasedVerifiesTheSignatureThenAcknowledges() throws Exception {
		startApp();
		Purchase unsigned = purchase(starter._prod_year, 1, "unsigned");
		// _billing_key is still "", so the unsigned purchase is logged as invalid and left
		// unacknowledged.
		starter._statuspurchased(wrap(unsigned));
		idle();
		assertTrue(logged("Invalid purchase"));
		// A new wrapper around the same Purchase object reads that object's acknowledged flag.
		assertFalse(wrap(unsigned).getIsAcknowledged());

		keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// The X.509 encoding of the public key, in Base64, is the form put in _billing_key.
		starter._billing_key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
		Purchase signed = purchase(starter._prod_year, 1, "signed");
		BillingClientWrapper.storePurchases.add(signed);
		starter._statuspurchased(wrap(signed));
		idle();
		assertTrue(logged("Acknowledged: true"));
		// The acknowledgment is read from the store's first entry, which is why the signed
		// purchase was added there.
		assertTrue(wrap(BillingClientWrapper.storePurchases.get(0)).getIsAcknowledged());
	}

	@Test
	public void removePremiumActivationConsumesThePurchaseAndClearsPremium() throws Exception {
		startApp();
		BillingClientWrapper.storePurchases.add(purchase(starter._prod_year, 1, "consumed"));
		starter._purchased = true;
		main._skipallowed = false;
		main._purchaseinfo = "premium";
		main._dateexpirestext = "20270101";
		main._datepurchased = 20260101;
		main._dateexpires = 20270101;
		// The button is painted green first, so the FREE_COLOR check proves the removal repaints
		// it.
		main._colorpremiumbuttons();
		starter._removepremiumactivation();
		idle();
		assertTrue(BillingClientWrapper.storePurchases.isEmpty());
		assertFalse(starter._purchased);
		assertTrue(main._skipallowed);
		assertEquals("", main._purchaseinfo + main._dateexpirestext);
		assertEquals(0, main._datepurchased + main._dateexpires);
		assertEquals(FREE_COLOR, premiumButtonColor());
		// Preferences hold text, so the long 0 reads back as "0" and true as "true".
		assertEquals("0", prefs().getString("DateExpires", null));
		assertEquals("true", prefs().getString("SkipAllowed", null));
	}

	@Test
	public void mainsPremiumSubs() throws Exception {
		startApp();
		main._skipallowed = false;
		// The sub name is given in mixed case; it matches because subs are keyed in lowercase.
		Common.CallSubNew(starter.processBA, main.getObject(), "ColorPremiumButtons");
		assertEquals(PREMIUM_COLOR, premiumButtonColor());
		main._renewallabel = " renewal";
		Common.CallSubNew(starter.processBA, main.getObject(), "DrawUpdateOption");
		assertEquals("Premium renewal", main.mostCurrent._btnupdate.getText().toString());
		assertEquals(View.VISIBLE, main.mostCurrent._btnupdate.getVisibility());
		Common.CallSubNew2(starter.processBA, main.getObject(), "SavePurchase", "premium");
		assertEquals("premium", prefs().getString("PurchaseInfo", null));
		// "false" because _skipallowed was set to false at the start of this test.
		assertEquals("false", prefs().getString("SkipAllowed", null));
	}

	@Test
	public void callSubToMainDoesNothingWhileMainIsNotShowing() throws Exception {
		// Only the service runs here; main is not created yet.
		Robolectric.buildService(starter.class).create().startCommand(0, 1);
		idle();
		main._purchaseid[4] = "premium";
		purchasesUpdated(0, purchase(starter._prod_year, 1, "no-main"));
		idle();
		// The purchase is still thanked, but the save routed into main has no effect without a
		// main instance.
		assertEquals("", main._purchaseinfo);
		assertNull(prefs().getString("PurchaseInfo", null));
		activity = Robolectric.buildActivity(main.class).setup();
		activity.pause();
		int shown = premiumButtonColor();
		// Flipping the flag would change the color if the call reached main; the color staying the
		// same shows it did not.
		main._skipallowed = !main._skipallowed;
		Common.CallSubNew(starter.processBA, main.getObject(), "ColorPremiumButtons");
		assertEquals(shown, premiumButtonColor());
	}
}
