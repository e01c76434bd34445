/*
 * Immutable value with a partner's type, ad unit id and placement; in the tests the placement is
 * the Vungle placement id that gets loaded and played.
 */
package com.elmelia.ads.lw;

/**
 * One ad network entry that a mediator serves. The type is "interstitial" or "rewardvideo".
 */
public class Partner {

	private final String type;
	private final String adUnitId;
	private final String adPlacement;

	public Partner(String type, String adUnitId, String adPlacement) {
		this.type = type;
		this.adUnitId = adUnitId;
		this.adPlacement = adPlacement;
	}

	public String getType() {
		return type;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public String getAdPlacement() {
		return adPlacement;
	}
}
