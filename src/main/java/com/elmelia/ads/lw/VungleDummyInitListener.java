/*
 * Vungle init callback that only logs, success at debug level and failure at error level with the
 * throwable, so an init result triggers nothing else.
 */
package com.elmelia.ads.lw;

import com.vungle.warren.InitCallback;

/**
 * Init callback that only logs. Subclasses override what they need.
 */
public class VungleDummyInitListener implements InitCallback {

	private static final String TAG = "VungleDummyInitListener";

	@Override
	public void onSuccess() {
		ElmeliaLogger.d(TAG, "onSuccess()");
	}

	@Override
	public void onError(Throwable throwable) {
		ElmeliaLogger.e(TAG, "onError()", throwable);
	}
}
