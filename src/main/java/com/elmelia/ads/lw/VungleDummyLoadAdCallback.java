/*
 * Vungle load callback that only logs, putting the label given at construction before each line so
 * that several prefetches can be told apart; errors are logged at debug level, not error level,
 * with the throwable.
 */
package com.elmelia.ads.lw;

import com.vungle.warren.LoadAdCallback;

/**
 * Load callback for prefetches: logs the result with its label.
 */
public class VungleDummyLoadAdCallback implements LoadAdCallback {

	private static final String TAG = "VungleDummyLoadAdCallback";
	private final String label;

	public VungleDummyLoadAdCallback(String label) {
		this.label = label;
	}

	@Override
	public void onAdLoad(String placementId) {
		ElmeliaLogger.d(TAG, label + " onAdLoad() placementId: " + placementId);
	}

	@Override
	public void onError(String placementId, Throwable exception) {
		ElmeliaLogger.d(TAG, label + " onError() placementId: " + placementId, exception);
	}
}
