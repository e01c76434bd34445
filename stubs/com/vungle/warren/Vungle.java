// Stand-in for the Vungle ad SDK (an ad service, not rebuilt here): only what this library calls.
// It serves no real ads; every callback runs at once on the caller's thread.
package com.vungle.warren;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class Vungle {

	public enum Consent {
		OPTED_OUT
	}

	private static boolean initialized;
	private static final Set<String> playable = new HashSet<>();
	private static Consent consent;
	private static String consentMessageVersion;
	private static String userLegacyId;

	public static void init(String appId, Context context, InitCallback callback) {
		if (appId == null || appId.isEmpty()) {
			callback.onError(new IllegalArgumentException("empty app id"));
			return;
		}
		initialized = true;
		callback.onSuccess();
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void loadAd(String placementId, LoadAdCallback callback) {
		if (!initialized || placementId == null || placementId.isEmpty()) {
			callback.onError(placementId, new IllegalStateException("not initialized or empty placement id"));
			return;
		}
		playable.add(placementId);
		callback.onAdLoad(placementId);
	}

	public static boolean canPlayAd(String placementId) {
		return playable.contains(placementId);
	}

	public static void playAd(String placementId, Object config, PlayAdCallback callback) {
		if (!playable.remove(placementId)) {
			callback.onError(placementId, new IllegalStateException("no ad loaded for " + placementId));
			return;
		}
		callback.onAdStart(placementId);
		// This stub always reports a finished view with no click; the real SDK reports what the
		// user actually did.
		callback.onAdEnd(placementId, true, false);
	}

	public static void updateConsentStatus(Consent status, String messageVersion) {
		consent = status;
		consentMessageVersion = messageVersion;
	}

	public static void setUserLegacyID(String id) {
		userLegacyId = id;
	}
}
