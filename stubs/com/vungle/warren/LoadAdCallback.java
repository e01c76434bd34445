// Stand-in for the Vungle ad SDK's load callback: only what this library calls.
package com.vungle.warren;

public interface LoadAdCallback {

	void onAdLoad(String placementId);

	void onError(String placementId, Throwable exception);
}
