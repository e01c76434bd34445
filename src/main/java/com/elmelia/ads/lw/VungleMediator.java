/*
 * Adapts the Vungle SDK to the Mediator contract for interstitial and rewarded-video ads. init
 * starts the SDK with the first partner's app id and prefetches the configured placements. loadAd
 * reports an already cached ad at once or asks Vungle to load one, and the show methods then play
 * whatever placement the last load stored. Because placementId is shared state, a show call must
 * come after a load on the same instance. Each Vungle callback is forwarded to the interstitial or
 * rewarded listener only if that listener is non-null.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.List;

public class VungleMediator extends Mediator {

	private static final String TAG = "VungleMediator";
	/**
	 * Set by loadAd only once Vungle is initialized, and used by both render methods, so it stays
	 * null until the first load gets past the init check.
	 */
	private String placementId;
	/**
	 * Static, so the consent update in setGDPR runs once for every instance of this class rather
	 * than once per mediator.
	 */
	private static boolean sIsGDPRInitialized;

	public VungleMediator(Partner partner, Context context) {
		super(partner, context);
	}
	
	/**
	 * The flag is set before the try, so if the consent check throws it is not retried on later
	 * loads. When the user is not subject to GDPR, nothing is sent to Vungle.
	 */
	private void setGDPR() {
		if (sIsGDPRInitialized) {
			return;
		}
		sIsGDPRInitialized = true;
		try {
			boolean isSubjectToGDPR = Chocolate.isSubjectToGDPR(mContext);
			if (isSubjectToGDPR) {
				Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, null);
			}
		} catch (Throwable t) {
			ElmeliaLogger.e(TAG, "", t);
		}
	}

	@Override
	protected void loadInterstitialAd() {
		loadAd(false);
	}
	
	/**
	 * Shared by the interstitial and rewarded paths; isRewarded only selects which listener hears
	 * the result and which load method runs.
	 */
	private void loadAd(boolean isRewarded) {
		// If Vungle is not ready, the load fails at once and init is started without waiting for
		// it, so only a later load call can succeed.
		if (!Vungle.isInitialized()) {
			ElmeliaLogger.d(TAG, "loadAd() Vungle is NOT initialized.  Ad fail.  PlacementId: " + placementId + "  appId: "
					+ mPartner.getAdUnitId() + " type: " + mPartner.getType());
			if (isRewarded) {
				if (mMediationRewardVideoListener != null) {
					mMediationRewardVideoListener.onRewardedVideoFailed(this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
				}
			} else if (mInterstitialListener != null){
				mInterstitialListener.onInterstitialFailed(this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
			}
			// Uses the partner's ad unit id as the Vungle app id, the same value init takes from
			// the first partner.
			Vungle.init(mPartner.getAdUnitId(), mContext.getApplicationContext(), new VungleDummyInitListener());
			return;
		}
		placementId = mPartner.getAdPlacement();
		setGDPR();
		// True when an ad for the placement is already cached, for example one fetched by
		// nativePrefetch, so loaded is reported synchronously with no network request.
		boolean isCachedNatively = Vungle.canPlayAd(placementId);
		if (isCachedNatively) {
			ElmeliaLogger.d(TAG, "loadAd() ad cached natively. placementId: " + placementId);
			if (isRewarded) {
				if (mMediationRewardVideoListener != null) {
					mMediationRewardVideoListener.onRewardedVideoLoaded(this, null);
				}
			} else if (mInterstitialListener != null){
				mInterstitialListener.onInterstitialLoaded(this, null);
			}
		} else {
			if (isRewarded) {
				loadRewarded(placementId);
			} else {
				loadInterstitial(placementId);
			}
		}
	}
	
	private void loadRewarded(String placementId) {
		ElmeliaLogger.d(TAG, "loadRewarded: placementId: " + placementId);
		// The placementId parameter of the callbacks shadows the field, and neither callback
		// compares it with the requested placement.
		Vungle.loadAd(placementId, new LoadAdCallback() {
			@Override
			public void onAdLoad(String placementId) {
				ElmeliaLogger.d(TAG, "onAdLoad in loadRewarded() placementRefId: " + placementId);
				if (mMediationRewardVideoListener != null) {
					mMediationRewardVideoListener.onRewardedVideoLoaded(VungleMediator.this, null);
				}
			}

			@Override
			public void onError(String placementId, Throwable exception) {
				ElmeliaLogger.d(TAG, "onError in loadRewarded() placementRefId: " + placementId, exception);
				if (mMediationRewardVideoListener != null) {
					mMediationRewardVideoListener.onRewardedVideoFailed(VungleMediator.this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
				}
			}
			
		});
	}
	
	private void loadInterstitial(String placementId) {
		ElmeliaLogger.d(TAG, "loadInterstitial: placementId: " + placementId);
		Vungle.loadAd(placementId, new LoadAdCallback() {
			@Override
			public void onAdLoad(String placementId) {
				ElmeliaLogger.d(TAG, "onAdLoad in loadInterstitial. placementRefId: " + placementId);
				if (mInterstitialListener != null) {
					mInterstitialListener.onInterstitialLoaded(VungleMediator.this, null);
				}
			}

			@Override
			public void onError(String placementId, Throwable exception) {
				ElmeliaLogger.d(TAG, "onError in loadInterstitial. placementRefId: " + placementId, exception);
				if (mInterstitialListener != null) {
					mInterstitialListener.onInterstitialFailed(VungleMediator.this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
				}
			}
			
		});
	}
	
	/**
	 * Plays the placement stored by the last loadAd, with no ad config passed.
	 */
	private void renderInterstitial() {
		Vungle.playAd(placementId, null, new PlayAdCallback() {
			@Override
			public void onAdStart(String placementId) {
				ElmeliaLogger.d(TAG, "onAdStart() in renderInterstitial() placementRefId: " + placementId);
				if (mInterstitialListener != null) {
					mInterstitialListener.onInterstitialShown(VungleMediator.this, null);
				}
			}

			@Override
			public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
				ElmeliaLogger.d(TAG, "onAdEnd() in renderInterstitial() placementRefId: " + placementId + " wasSuccessfulView: " + wasSuccessfulView 
						+ " wasCallToActionClicked: " + wasCallToActionClicked);
				// Vungle reports a click only when the ad ends, so the listener hears clicked
				// first and then dismissed from the same onAdEnd.
				if(wasCallToActionClicked) {
					if (mInterstitialListener != null) {
						mInterstitialListener.onInterstitialClicked(VungleMediator.this, null);
					}
				}
				if (mInterstitialListener != null) {
					mInterstitialListener.onInterstitialDismissed(VungleMediator.this, null);
				}
			}

			@Override
			public void onError(String placementId, Throwable exception) {
				ElmeliaLogger.e(TAG, "onError() in renderInterstitial() placementRefId: " + placementId, exception);
				if (mInterstitialListener != null) {
					mInterstitialListener.onInterstitialFailed(VungleMediator.this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
				}
			}
			
		});
	}

	@Override
	protected void showInterstitialAd() {
		ElmeliaLogger.d(TAG, "showInterstitialAd() placementId: " + placementId);
		// Only exceptions thrown synchronously by playAd reach this catch; playback errors arrive
		// through onError instead. One retry is posted with a delay of 0, and the listener hears a
		// failure only if that retry also throws.
		try {
			renderInterstitial();
		} catch (Exception e) {
			ElmeliaLogger.e(TAG, "showInterstitialAd() failed.  re-try.  placementId: " + placementId + " exception: " + e);
			LVDOAdUtil.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						renderInterstitial();
					} catch (Exception e2) {
						ElmeliaLogger.e(TAG, "showInterstitialAd() delayed re-try failed.  placementId: " + placementId + " exception: " + e2);
						if (mInterstitialListener != null) {
							mInterstitialListener.onInterstitialFailed(VungleMediator.this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
						}
					}
				}
			}, 0);
		}
	}

	@Override
	protected void loadRewardedAd() {
		loadAd(true);
	}
	
	private void renderRewardedAd() {
		Vungle.playAd(placementId, null, new PlayAdCallback() {
			@Override
			public void onAdStart(String placementId) {
				ElmeliaLogger.d(TAG, "onAdStart() placementRefId: " + placementId);
				if (mMediationRewardVideoListener != null) {
					mMediationRewardVideoListener.onRewardedVideoShown(VungleMediator.this, null);
				}
			}

			@Override
			public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
				ElmeliaLogger.d(TAG, "onAdEnd() placementRefId: " + placementId + " wasSuccessfulView: " + wasSuccessfulView 
						+ " wasCallToActionClicked: " + wasCallToActionClicked);
				// Completion, and so the reward, is reported only for a successful view. Dismissed
				// follows in every case, so a completed view yields completed and then dismissed.
				if (wasSuccessfulView && mMediationRewardVideoListener != null) {
					mMediationRewardVideoListener.onRewardedVideoCompleted(VungleMediator.this, null);
				}
				if (mMediationRewardVideoListener != null) {
					mMediationRewardVideoListener.onRewardedVideoDismissed(VungleMediator.this, null);
				}
			}

			@Override
			public void onError(String placementId, Throwable exception) {
				ElmeliaLogger.e(TAG, "onError() placementRefId: " + placementId, exception);
				if (mMediationRewardVideoListener != null) {
					// Playback errors use the shown-error callback, unlike load errors, which use
					// onRewardedVideoFailed.
					mMediationRewardVideoListener.onRewardedVideoShownError(VungleMediator.this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
				}
			}
			
		});
	}

	@Override
	protected void showRewardedAd() {
		ElmeliaLogger.d(TAG, "showRewardedAd() placementId: " + placementId);
		// Same one-retry scheme as showInterstitialAd, but the final failure goes to
		// onRewardedVideoShownError.
		try {
			renderRewardedAd();
		} catch (Exception e) {
			ElmeliaLogger.e(TAG, "showRewardedAd() failed.  re-try.  placementId: " + placementId + " exception: " + e);
			LVDOAdUtil.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						renderRewardedAd();
					} catch (Exception e2) {
						ElmeliaLogger.e(TAG, "showRewardedAd() delayed re-try failed.  placementId: " + placementId + " exception: " + e2);
						if (mMediationRewardVideoListener != null) {
							mMediationRewardVideoListener.onRewardedVideoShownError(VungleMediator.this, null, LVDOConstants.LVDOErrorCode.INTERNAL_ERROR);
						}
					}
				}
			}, 0);
		}
	}

	/**
	 * Vungle needs no lifecycle handling here, so pause, resume and clear do nothing.
	 */
	@Override
	protected void pause() {
	}

	@Override
	protected void resume() {
	}

	@Override
	protected void clear() {
	}

	@Override
	protected void init(Context context, List<Partner> partners) {
		// Devices below minSDKIntVersion (KitKat) skip init entirely, so Vungle stays
		// uninitialized and every later load fails.
		if (android.os.Build.VERSION.SDK_INT < minSDKIntVersion()) {
			ElmeliaLogger.e(TAG, "Skipping init on partner: vungle min sdk not met: " + minSDKIntVersion() + " device: " + android.os.Build.VERSION.SDK_INT);
			return;
		}
		try {
			// A user id is passed to Vungle only when it is non-empty. Any Throwable from this
			// step is logged and swallowed so that SDK init still proceeds.
			if (TextUtils.isEmpty(Chocolate.getUserId(context)) == false) {
				Vungle.setUserLegacyID(Chocolate.getUserId(context));
			}
		} catch (Throwable t) {
			ElmeliaLogger.e(TAG, "init. failed when trying to Vungle.setUserLegacyID", t);
		}
		String appId = null;
		// Only the first partner supplies the app id, which assumes every partner in the list
		// shares one Vungle app. A null or empty list aborts init.
		if (partners != null && partners.size() > 0) {
			appId = partners.get(0).getAdUnitId();
		}
		if (appId == null) {
			ElmeliaLogger.e(TAG, "init() failed; appId null; check console now");
			return;
		}
		
		// Declared final and assigned once after the block so that the anonymous init listener
		// below can capture them.
		final String rewardedVideoPlacementId;
		final String interstitialPlacementId;
		
		{
			String presetRewardedVideoPlacementId = null;
			String presetInterstitialPlacementId = null;
			
			// Types other than "interstitial" and "rewardvideo" are ignored. When several partners
			// share a type, the last placement in the list wins, and a type with no partner leaves
			// its id null.
			for (Partner p : partners) {
				if (p.getType().equals("interstitial")) {
					presetInterstitialPlacementId = p.getAdPlacement();
				}
				else if (p.getType().equals("rewardvideo")) {
					presetRewardedVideoPlacementId = p.getAdPlacement();
				}
			}
			
			rewardedVideoPlacementId = presetRewardedVideoPlacementId;
			interstitialPlacementId = presetInterstitialPlacementId;
		}
		
		// When the SDK is not yet initialized, prefetch waits for the init success callback;
		// otherwise it runs at once.
		if (!Vungle.isInitialized()) {
			Vungle.init(appId, context.getApplicationContext(), new VungleDummyInitListener() {
				@Override
				public void onSuccess() {
					nativePrefetch(rewardedVideoPlacementId, interstitialPlacementId);
				}
			});
		} else {
			nativePrefetch(rewardedVideoPlacementId, interstitialPlacementId);
		}
	}
	
	/**
	 * Loads each non-null placement that is not already playable, using dummy callbacks so no
	 * mediation listener is notified. A later loadAd then finds the ad through canPlayAd. Any
	 * Throwable is logged and dropped.
	 */
	private void nativePrefetch(String rewardedVideoPlacementId, String interstitialPlacementId) {
		try {
			if (rewardedVideoPlacementId !=null && !Vungle.canPlayAd(rewardedVideoPlacementId)) {
				Vungle.loadAd(rewardedVideoPlacementId, new VungleDummyLoadAdCallback("rewarded"));
			}
			if (interstitialPlacementId !=null && !Vungle.canPlayAd(interstitialPlacementId)) {
				Vungle.loadAd(interstitialPlacementId, new VungleDummyLoadAdCallback("interstitial"));
				
			}
		} catch (Throwable t) {
			ElmeliaLogger.e(TAG, "nativePrefetch failed:", t);
		}
	}

	@Override
	protected int minSDKIntVersion() {
		return Build.VERSION_CODES.KITKAT;
	}

	/**
	 * Vungle serves only interstitial and rewarded formats here, so the pushdown, banner and
	 * native show methods do nothing.
	 */
	@Override
	protected void showPushdownAd() {
	}

	@Override
	protected void showBannerAd() {
	}

	/**
	 * Always reports ready, since the consent update is applied by setGDPR on the first
	 * initialized load.
	 */
	@Override
	protected boolean isGDPRReady() {
		return true;
	}

	@Override
	protected void showNativeAd() {
	}
}
