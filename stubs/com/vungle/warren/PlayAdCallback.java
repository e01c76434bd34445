// Stand-in for the Vungle ad SDK's play callback: only what this library calls.
package com.vungle.warren;

public interface PlayAdCallback {

	void onAdStart(String placementId);

	void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

	void onError(String placementId, Throwable exception);
}
