/*
 * Test listener that turns every interstitial and rewarded callback into a short fixed text, so
 * that a test can compare the whole sequence with assertEquals. One object serves both listener
 * interfaces, so events from several mediators land in one shared list in call order.
 */
package com.elmelia.ads.lw;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's listeners: prints each callback on a line of its own and keeps it in events.
 */
class PrintingListener implements InterstitialListener, MediationRewardVideoListener {

	/**
	 * Package-private so that tests read it directly; it is never cleared, so each test needs a
	 * fresh listener, which JUnit's new instance per test method gives.
	 */
	final List<String> events = new ArrayList<>();

	private void add(String event) {
		events.add(event);
		System.out.println(event);
	}

	@Override
	public void onInterstitialLoaded(Mediator mediator, Object ad) {
		add("interstitial loaded");
	}

	@Override
	public void onInterstitialFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode) {
		// The enum's name is appended, so a failure reads as "interstitial failed INTERNAL_ERROR",
		// the exact text the tests assert.
		add("interstitial failed " + errorCode);
	}

	@Override
	public void onInterstitialShown(Mediator mediator, Object ad) {
		add("interstitial shown");
	}

	@Override
	public void onInterstitialClicked(Mediator mediator, Object ad) {
		add("interstitial clicked");
	}

	@Override
	public void onInterstitialDismissed(Mediator mediator, Object ad) {
		add("interstitial dismissed");
	}

	@Override
	public void onRewardedVideoLoaded(Mediator mediator, Object ad) {
		add("rewarded loaded");
	}

	@Override
	public void onRewardedVideoFailed(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode) {
		add("rewarded failed " + errorCode);
	}

	@Override
	public void onRewardedVideoShown(Mediator mediator, Object ad) {
		add("rewarded shown");
	}

	@Override
	public void onRewardedVideoShownError(Mediator mediator, Object ad, LVDOConstants.LVDOErrorCode errorCode) {
		add("rewarded shown error " + errorCode);
	}

	@Override
	public void onRewardedVideoCompleted(Mediator mediator, Object ad) {
		add("rewarded completed");
	}

	@Override
	public void onRewardedVideoDismissed(Mediator mediator, Object ad) {
		add("rewarded dismissed");
	}
}
