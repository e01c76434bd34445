/*
 * Callbacks through which a mediator reports its interstitial results; each call passes the
 * mediator itself and the ad object, and a failure also passes an error code.
 */
package com.elmelia.ads.lw;

/**
 * Receives the interstitial results of a mediator.
 */
public interface InterstitialListener {

	void onInterstitialLoaded(Mediator mediator, Object ad);

	void onInterstitialFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode);

	void onInterstitialShown(Mediator mediator, Object ad);

	void onInterstitialClicked(Mediator mediator, Object ad);

	void onInterstitialDismissed(Mediator mediator, Object ad);
}
