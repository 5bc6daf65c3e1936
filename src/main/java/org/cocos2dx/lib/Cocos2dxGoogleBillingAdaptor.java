/*
 * Bridges Google Play in-app billing between a statically registered handler and the native layer.
 * setGoogleBillingHandler must run first; without a handler, support is reported as 0 and purchase
 * requests do nothing. A purchase hands the handler one lazily created listener, which is reused
 * for every later purchase. When the handler reports back, that listener builds a JSON result and
 * posts it as a GOOGLE_WALLET_RESULT notification.
 */
package org.cocos2dx.lib;

import org.cocos2dx.googleBilling.GoogleBillingHandler;
import org.cocos2dx.googleBilling.GoogleBillingResultListener;
import org.cocos2dx.nativelib.LibFuns;
import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxGoogleBillingAdaptor {
	private static GoogleBillingHandler googleBillingHandler;
	private static GoogleBillingResultListener googleBillingResultListener;
	
	public static JSONObject queryGooglePlayInappSupport(){
		boolean result = false;
		if(googleBillingHandler != null){
			result = googleBillingHandler.supportInappBilling();
		}
		// Support is encoded as 1 or 0, so a missing handler yields {"supportResult":0}.
		int supportResult = (result ? 1 : 0);
		JSONObject command = new JSONObject();
		try {
			command.put("supportResult", supportResult);
		} catch (JSONException e) {
			// If the put fails the method returns null, so callers must handle a null object.
			command = null;
		}
		
		return command;
	}
	
	public static JSONObject purchaseForGooglePlay(final String productId){
		System.out.println("------------purchaseForGooglePlay productId:" + productId + "/ googleBillingHandler:" + googleBillingHandler);
		if(googleBillingHandler != null){
			if(googleBillingResultListener == null){
				googleBillingResultListener = new GoogleBillingResultListener() {
					
					@Override
					public void onBillingResult(boolean success, String productId,
							String signedData, String signature) {
						try {
							sendGoogleBillingResultCommand(success, productId, signedData, signature);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				};
			}
			
			
			googleBillingHandler.googlePlayPurchase(productId, googleBillingResultListener);
		}
		
		// Always returns null; the purchase outcome arrives later through the notification sent by
		// the listener.
		return null;
	}
	
	public static void setGoogleBillingHandler(GoogleBillingHandler billhandler){
		googleBillingHandler = billhandler;
	}
	
	public static void sendGoogleBillingResultCommand(boolean success, String productId, String signedData, String signature) throws JSONException{
		// The result code runs the other way from supportResult: 0 means success and -1 means
		// failure.
		int result = (success ? 0 : -1);
		
		System.out.println("------------sendGoogleBillingResultCommand productId:" + productId + "/ success" + success);
		JSONObject command = new JSONObject();
		command.put("result", result);
		command.put("productId", productId);
		// A failed purchase carries only result and productId, with no signedData or signature
		// keys.
		if(success){
			command.put("signedData", signedData);
			command.put("signature", signature);
		}
		LibFuns.sendNotificationSafe("GOOGLE_WALLET_RESULT",command.toString());
	}
}
