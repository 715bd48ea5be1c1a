package com.nortatro.rocketclean.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that loads another interstitial when callback a fires, so one is ready for the next
 * show.
 */
final class CleanScanTask extends AdListener {
  final CleanScanActivity activity;

  CleanScanTask(CleanScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    activity.loadInterstitialAd();
  }
}
