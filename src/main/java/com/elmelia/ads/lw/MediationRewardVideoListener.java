/*
 * Callbacks for a mediator's rewarded video results; unlike the interstitial listener, it has a
 * separate error for a failed show and a completion event, and it has no click event.
 */
package com.elmelia.ads.lw;

/**
 * Receives the rewarded video results of a mediator.
 */
public interface MediationRewardVideoListener {

	void onRewardedVideoLoaded(Mediator mediator, Object ad);

	void onRewardedVideoFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode);

	void onRewardedVideoShown(Mediator mediator, Object ad);

	void onRewardedVideoShownError(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode);

	void onRewardedVideoCompleted(Mediator mediator, Object ad);

	void onRewardedVideoDismissed(Mediator mediator, Object ad);
}
