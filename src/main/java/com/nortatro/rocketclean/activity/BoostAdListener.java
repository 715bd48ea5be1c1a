/*
 * This ad listener for BoostActivity calls loadInterstitialAd each time an ad is closed.
 */
package com.nortatro.rocketclean.activity;

import com.google.android.gms.ads.AdListener;

final class BoostAdListener extends AdListener {
	final BoostActivity activity;

	BoostAdListener(BoostActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAdClosed() {
		this.activity.loadInterstitialAd();
	}
}
