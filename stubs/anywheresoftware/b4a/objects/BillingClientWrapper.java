// Billing stand-in for B4A's BillingClientWrapper: a local store that answers unpaid. Its purchase
// list starts empty and no app code adds to it; only tests put purchases there.
package anywheresoftware.b4a.objects;

import com.android.billingclient.api.Purchase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

public class BillingClientWrapper {
	/** the store's purchases */
	public static final java.util.List<Purchase> storePurchases = new ArrayList<Purchase>();
	/** tokens of the purchases that the store has acknowledged */
	static final Set<String> acknowledgedTokens = new HashSet<String>();
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.eventName = eventName;
	}

	/** Each call below raises its event later, with this client as sender, and returns it as the sender filter. */
	public Object ConnectIfNeeded(BA ba) {
		return raiseLater(ba, "_connected", success());
	}

	public Object QueryPurchases(BA ba, String productType) {
		List purchases = new List();
		purchases.setObject(new ArrayList<Object>(storePurchases));
		return raiseLater(ba, "_purchasesquerycompleted", success(), purchases);
	}

	public Object Consume(BA ba, String purchaseToken, String developerPayload) {
		for (Iterator<Purchase> it = storePurchases.iterator(); it.hasNext();) {
			if (it.next().getPurchaseToken().equals(purchaseToken))
				it.remove();
		}
		return raiseLater(ba, "_consumecompleted", success());
	}

	public Object AcknowledgePurchase(BA ba, String purchaseToken, String developerPayload) {
		acknowledgedTokens.add(purchaseToken);
		return raiseLater(ba, "_acknowledgecompleted", success());
	}

	/** true when the signature is the purchase's JSON signed with SHA1withRSA by the base64 X.509 public key */
	public boolean VerifyPurchase(PurchaseWrapper purchase, String base64PublicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey)));
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(key);
			s.update(purchase.getObject().getOriginalJson().getBytes(StandardCharsets.UTF_8));
			return s.verify(Base64.getDecoder().decode(purchase.getObject().getSignature()));
		} catch (Exception e) {
			return false;
		}
	}

	private Object raiseLater(final BA ba, final String event, final Object... params) {
		BA.runLater(0, new Callable<Object>() {
			@Override
			public Object call() {
				return ba.raiseEvent(BillingClientWrapper.this, eventName + event, params);
			}
		});
		return this;
	}

	private static BillingResultWrapper success() {
		BillingResultWrapper result = new BillingResultWrapper();
		result.setObject(0);
		return result;
	}

	/** a result as its response code; 0 is OK */
	public static class BillingResultWrapper extends AbsObjectWrapper<Integer> {
		public boolean getIsSuccess() {
			return getObject() == 0;
		}
	}

	public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
		public String getSku() {
			return getObject().getProductId();
		}

		public long getPurchaseTime() {
			return getObject().getPurchaseTime();
		}

		public int getPurchaseState() {
			return getObject().getPurchaseState();
		}

		public boolean getIsAcknowledged() {
			return getObject().isAcknowledged() || acknowledgedTokens.contains(getPurchaseToken());
		}

		public String getOrderId() {
			return getObject().getOrderId();
		}

		public String getPurchaseToken() {
			return getObject().getPurchaseToken();
		}
	}
}
