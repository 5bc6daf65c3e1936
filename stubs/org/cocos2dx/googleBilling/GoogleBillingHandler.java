/*
 * Stand-in for the Google Play in-app billing handler, a billing service that is not rebuilt.
 * The store is there, but it answers every purchase unpaid, unless a test's own call to
 * setPaying(true) lets it pay: then it reports signed data that names the product and a
 * signature made from that data.
 */
package org.cocos2dx.googleBilling;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class GoogleBillingHandler {
	private static boolean paying = false;

	public static void setPaying(boolean pays) {
		paying = pays;
	}

	public boolean supportInappBilling() {
		return true;
	}

	public void googlePlayPurchase(String productId, GoogleBillingResultListener listener) {
		if (!paying) {
			listener.onBillingResult(false, productId, null, null);
			return;
		}
		String signedData = "{\"productId\":\"" + productId + "\",\"purchaseState\":0}";
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(signedData.getBytes(StandardCharsets.UTF_8));
			listener.onBillingResult(true, productId, signedData, Base64.getEncoder().encodeToString(hash));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
