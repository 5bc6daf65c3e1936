package org.cocos2dx.invader;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.googleBilling.GoogleBillingHandler;
import org.cocos2dx.lib.Cocos2dxGoogleBillingAdaptor;

/** The game's start: creates what the native side can't and hands it in. */
public class InvaderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any billing query: until it does, BillingTest sees a supportResult
		// of 0.
		Cocos2dxGoogleBillingAdaptor.setGoogleBillingHandler(new GoogleBillingHandler());
	}
}
