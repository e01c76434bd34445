/*
 * Tests VungleMediator under Robolectric by the exact order of listener events on each load and
 * show path, plus the GDPR opt-out. Vungle and the mediator keep static state, so each test first
 * resets it through reflection.
 */
package com.elmelia.ads.lw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VungleMediatorTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final PrintingListener listener = new PrintingListener();

	/**
	 * Runs before each test; without it, a Vungle init or a loaded placement left by an earlier
	 * test would make the outcome depend on test order.
	 */
	@Before
	public void resetStaticState() throws Exception {
		setStatic(Vungle.class, "initialized", false);
		setStatic(Vungle.class, "consent", null);
		((Set<?>) getStatic(Vungle.class, "playable")).clear();
		// The GDPR test also clears this before its second load so that the consent step is done
		// again.
		setStatic(VungleMediator.class, "sIsGDPRInitialized", false);
	}

	/**
	 * A renamed field makes the reset throw NoSuchFieldException instead of silently leaving stale
	 * state.
	 */
	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Object getStatic(Class<?> type, String name) throws Exception {
		return field(type, name).get(null);
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		field(type, name).set(null, value);
	}

	private VungleMediator mediator(Partner partner) {
		VungleMediator mediator = new VungleMediator(partner, context);
		mediator.mInterstitialListener = listener;
		mediator.mMediationRewardVideoListener = listener;
		return mediator;
	}

	private VungleMediator initialized(String type, String placement) {
		Partner partner = new Partner(type, "app", placement);
		VungleMediator mediator = mediator(partner);
		mediator.init(context, Collections.singletonList(partner));
		return mediator;
	}

	@Test
	public void initPrefetchesPartnerPlacements() {
		Partner interstitial = new Partner("interstitial", "app", "int");
		Partner rewarded = new Partner("rewardvideo", "app", "rew");
		VungleMediator mediator = mediator(interstitial);
		// A null or an empty partner list must leave Vungle uninitialized; this is checked before
		// the real list is passed.
		mediator.init(context, null);
		mediator.init(context, Collections.<Partner>emptyList());
		assertFalse(Vungle.isInitialized());

		mediator.init(context, Arrays.asList(interstitial, rewarded));
		assertTrue(Vungle.canPlayAd("int"));
		assertTrue(Vungle.canPlayAd("rew"));
	}

	@Test
	public void loadInterstitialFailsBeforeInitThenLoads() {
		VungleMediator mediator = mediator(new Partner("interstitial", "app", "int"));
		// This load comes before any init, so it fails with INTERNAL_ERROR but also initializes
		// Vungle, which lets the next two loads succeed.
		mediator.loadInterstitialAd();
		assertTrue(Vungle.isInitialized());
		mediator.loadInterstitialAd();
		mediator.loadInterstitialAd();
		assertEquals(Arrays.asList("interstitial failed INTERNAL_ERROR", "interstitial loaded", "interstitial loaded"),
				listener.events);
	}

	@Test
	public void showInterstitialShowsThenDismisses() {
		VungleMediator mediator = initialized("interstitial", "int");
		mediator.loadInterstitialAd();
		mediator.showInterstitialAd();
		// Vungle.playAd removes the placement it plays, so this second show finds nothing loaded
		// and ends in a failure event, not a second shown event.
		mediator.showInterstitialAd();
		assertEquals(Arrays.asList("interstitial loaded", "interstitial shown", "interstitial dismissed",
				"interstitial failed INTERNAL_ERROR"), listener.events);
	}

	@Test
	public void loadRewardedLoadsAndFailsOnEmptyPlacement() {
		initialized("rewardvideo", "rew").loadRewardedAd();
		// Vungle was already initialized by the line above, so only the empty placement can cause
		// this failure.
		mediator(new Partner("rewardvideo", "app", "")).loadRewardedAd();
		assertEquals(Arrays.asList("rewarded loaded", "rewarded failed INTERNAL_ERROR"), listener.events);
	}

	@Test
	public void showRewardedCompletesBeforeDismissal() {
		VungleMediator mediator = initialized("rewardvideo", "rew");
		mediator.loadRewardedAd();
		mediator.showRewardedAd();
		// Nothing is loaded any more, so this failure comes through the shown-error callback, not
		// the load failure callback.
		mediator.showRewardedAd();
		assertEquals(Arrays.asList("rewarded loaded", "rewarded shown", "rewarded completed", "rewarded dismissed",
				"rewarded shown error INTERNAL_ERROR"), listener.events);
	}

	@Test
	public void loadOptsOutOnlyWhenSubjectToGDPR() throws Exception {
		VungleMediator mediator = initialized("interstitial", "int");
		mediator.loadInterstitialAd();
		assertNull(getStatic(Vungle.class, "consent"));

		// The first load already did the GDPR step; without clearing this, the second load would
		// skip it and consent would stay null.
		setStatic(VungleMediator.class, "sIsGDPRInitialized", false);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("IABTCF_gdprApplies", 1).commit();
		mediator.loadInterstitialAd();
		assertEquals(Vungle.Consent.OPTED_OUT, getStatic(Vungle.class, "consent"));
	}
}
