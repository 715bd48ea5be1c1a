package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener, with the one callback the app overrides. The stand-in
 * ads never call it.
 */
public class AdListener
{
    public void onAdClosed()
    {
    }
}
