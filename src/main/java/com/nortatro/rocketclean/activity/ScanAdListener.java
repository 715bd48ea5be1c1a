/*
 * Whenever the interstitial ad is closed, asks the scan activity to load the next one.
 */
package com.nortatro.rocketclean.activity;

import com.google.android.gms.ads.AdListener;

final class ScanAdListener
        extends AdListener
{
    final ScanActivity activity;
    
    ScanAdListener(ScanActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onAdClosed()
    {
        activity.loadInterstitialAd();
    }
}
