package org.cocos2dx.googleBilling;

/** Told how a Google Play purchase ended. */
public interface GoogleBillingResultListener {
	void onBillingResult(boolean success, String productId, String signedData, String signature);
}
