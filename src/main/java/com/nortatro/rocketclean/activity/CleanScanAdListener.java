package com.nortatro.rocketclean.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that loads another interstitial when one is closed, so one is ready for the next
 * show.
 */
final class CleanScanAdListener extends AdListener {
  final CleanScanActivity activity;

  CleanScanAdListener(CleanScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAdClosed() {
    // Only a close reloads. onAdFailedToLoad is not overridden, so a failed load is not retried
    // here.
    activity.loadInterstitialAd();
  }
}
