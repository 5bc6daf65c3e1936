/*
 * Checks that starting InvaderActivity is what makes billing available. It also checks that a
 * purchase result reaches the native side as one GOOGLE_WALLET_RESULT notification, whose JSON
 * carries the outcome and, when paid, the signed data.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cocos2dx.googleBilling.GoogleBillingHandler;
import org.cocos2dx.invader.InvaderActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	private static JSONObject purchase(String productId) throws Exception {
		// Reset first, so the single log line checked is this purchase's and not an earlier one.
		ShadowLog.reset();
		Cocos2dxGoogleBillingAdaptor.purchaseForGooglePlay(productId);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LibFuns");
		assertEquals(1, logs.size());
		String prefix = "sendNotificationSafe GOOGLE_WALLET_RESULT ";
		assertTrue(logs.get(0).msg.startsWith(prefix));
		return new JSONObject(logs.get(0).msg.substring(prefix.length()));
	}

	@Test
	public void startHandsInHandlerAndPurchaseResultReachesNativeSide() throws Exception {
		// Support reads 0 until the activity's onCreate hands in the handler.
		assertEquals(0, Cocos2dxGoogleBillingAdaptor.queryGooglePlayInappSupport().getInt("supportResult"));
		Robolectric.buildActivity(InvaderActivity.class).setup();
		assertEquals(1, Cocos2dxGoogleBillingAdaptor.queryGooglePlayInappSupport().getInt("supportResult"));

		JSONObject unpaid = purchase("gems");
		assertEquals(-1, unpaid.getInt("result"));
		assertEquals("gems", unpaid.getString("productId"));
		assertFalse(unpaid.has("signedData"));

		// paying is static, so the finally resets it and later tests still see unpaid purchases.
		GoogleBillingHandler.setPaying(true);
		try {
			JSONObject paid = purchase("gems");
			assertEquals(0, paid.getInt("result"));
			assertTrue(paid.getString("signedData").contains("gems"));
			assertFalse(paid.getString("signature").isEmpty());
		} finally {
			GoogleBillingHandler.setPaying(false);
		}
	}
}
