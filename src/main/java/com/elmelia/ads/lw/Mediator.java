/*
 * Abstract base that holds one partner entry and a context, and leaves each ad format's load and
 * show, the lifecycle steps and GDPR readiness to a subclass for each network. Results come back
 * through the two listener fields, since the load and show steps return void.
 */
package com.elmelia.ads.lw;

import android.content.Context;

import java.util.List;

/**
 * Base of the mediators that serve one ad network. The caller in this package sets the listeners
 * before it loads or shows an ad.
 */
public abstract class Mediator {

	protected final Partner mPartner;
	protected final Context mContext;
	protected InterstitialListener mInterstitialListener;
	protected MediationRewardVideoListener mMediationRewardVideoListener;

	public Mediator(Partner partner, Context context) {
		mPartner = partner;
		mContext = context;
	}

	protected abstract void loadInterstitialAd();

	protected abstract void showInterstitialAd();

	protected abstract void loadRewardedAd();

	protected abstract void showRewardedAd();

	protected abstract void pause();

	protected abstract void resume();

	protected abstract void clear();

	/**
	 * Takes the whole partner list, not only mPartner; the tests expect init to prefetch every
	 * listed placement.
	 */
	protected abstract void init(Context context, List<Partner> partners);

	protected abstract int minSDKIntVersion();

	protected abstract void showPushdownAd();

	protected abstract void showBannerAd();

	protected abstract boolean isGDPRReady();

	protected abstract void showNativeAd();
}
