/*
 * Walks the host app's flow from start to finish against the Vungle class here: two mediators
 * share one listener, one init call prefetches both partners, and then each ad is loaded and
 * shown. It asserts nothing; the printed events are its output.
 */
package com.elmelia.ads.lw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Does the host app's part: one interstitial and one rewarded ad, loaded and shown through
 * VungleMediator. Run with: mvn -B test -Dtest=VungleMediatorExample
 */
@RunWith(RobolectricTestRunner.class)
public class VungleMediatorExample {

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		Partner interstitialPartner = new Partner("interstitial", "example-app-id", "example-interstitial");
		Partner rewardedPartner = new Partner("rewardvideo", "example-app-id", "example-rewarded");
		// One mediator per partner, because a mediator keeps only the single partner it was built
		// with.
		VungleMediator interstitial = new VungleMediator(interstitialPartner, context);
		VungleMediator rewarded = new VungleMediator(rewardedPartner, context);
		PrintingListener listener = new PrintingListener();
		interstitial.mInterstitialListener = listener;
		rewarded.mMediationRewardVideoListener = listener;

		interstitial.init(context, Arrays.asList(interstitialPartner, rewardedPartner));
		// Runs the tasks already due on the Robolectric main looper, so that work a step posted
		// there is done before the next step starts.
		shadowOf(Looper.getMainLooper()).idle();
		interstitial.loadInterstitialAd();
		shadowOf(Looper.getMainLooper()).idle();
		interstitial.showInterstitialAd();
		shadowOf(Looper.getMainLooper()).idle();
		rewarded.loadRewardedAd();
		shadowOf(Looper.getMainLooper()).idle();
		rewarded.showRewardedAd();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
