// Stands in for Google Play Billing's Purchase: a purchase as the store's JSON and its signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.json = new JSONObject(jsonPurchaseInfo);
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getProductId() {
		return json.optString("productId");
	}

	public String getOrderId() {
		return json.optString("orderId");
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public long getPurchaseTime() {
		return json.optLong("purchaseTime");
	}

	/** 1 = purchased */
	public int getPurchaseState() {
		// Returns the raw JSON value, 0 when absent; Play Billing maps 4 to pending (2) and all
		// else to purchased (1).
		return json.optInt("purchaseState");
	}

	public boolean isAcknowledged() {
		return json.optBoolean("acknowledged");
	}
}
