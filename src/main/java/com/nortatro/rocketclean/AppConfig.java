/*
 * Holds process-wide static settings: fixed colors, request context strings that HttpRequestTask
 * copies into every request (packageName, versionCode, language), preference key names and the
 * scan endpoint. The mutable fields start empty or zero, so requests sent before they are set
 * carry empty values.
 */
package com.nortatro.rocketclean;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

public final class AppConfig
{
    /**
     * Both intents hold empty URIs. The About screen's like row starts rateIntent.
     */
    public final static Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));
    public final static Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""));

    public static final int blueColor = Color.rgb(93, 159, 237);
    public static final int redColor = Color.rgb(218, 68, 83);
    public static final int orangeColor = Color.rgb(252, 149, 81);
    public static String appKey = "";
    public static String sessionId = "";
    public static String accessToken = "";
    public static String language = "";
    public static String packageName = "";
    public static String firstRateKey = null;
    public static String rateCountKey = null;
    public static String resultCleanKey = null;
    public static String firstCleanKey = null;
    public static int versionCode = 0;
    public static String versionName = "";
    public static Bitmap appIcon = null;
    /**
     * Where CloudScanner posts its requests.
     */
    public static String scanUrl = "http://127.0.0.1:8765/scan";

    static
    {
        // These strings name the shared-preference entries; rateApp writes true under firstRateKey
        // after launching the store page.
        firstRateKey = "IS_FIRST_RATE";
        rateCountKey = "RATE_CNT";
        resultCleanKey = "RESULT_CLEAN";
        firstCleanKey = "IS_FIRST_DCLEAN";
    }
}
