package com.nortatro.rocketclean.activity;

import com.google.android.gms.ads.a_2;

/**
 * Holds the owning BoostActivity so the callback below can reach it.
 */
final class BoostAdListener extends a_2 {
	final BoostActivity activity;

	BoostAdListener(BoostActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void a() {
		// Each time this callback fires, the activity is asked to load another interstitial ad.
		this.activity.loadInterstitialAd();
	}
}
