/*
 * Runs the virus-scan screen. onCreate finds the views, loads an interstitial ad, picks the
 * background color from stored scan state, and builds the CloudScanner and the installed-app list,
 * then calls startScan. startScan resets the shared counters, starts ScanWorkerRunnable on a new
 * thread, and posts ScanProgressRunnable to the handler after refreshTime ms. The worker and the
 * progress ticks share this activity's volatile flags and atomic counters. finishScanWork sets
 * scanDone, and stopScan sets scanStopped and cancels the cloud scanner on back or destroy.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.DebugLog;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.RecordDatabase;
import com.nortatro.rocketclean.SuspiciousRecord;
import com.nortatro.rocketclean.CloudScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ScanActivity extends Activity {

    // ****** UI *******
    InterstitialAd interstitialAd;
    TextView virusCountView = null;
    TextView privacyCountView = null;
    TextView junkSizeView = null;
    TextView scanningView = null;
    TextView scanContentView = null;
    TextView progressView = null;
    ImageView virusImageView = null;
    ImageView privacyImageView = null;
    ImageView junkImageView = null;
    LinearLayout containerLayout = null;
    Animation blinkAnimation = null;

    // ******* CONTEXT *******
    List<ApplicationInfo> installedApps = null;
    PackageManager packageManager = null;
    /**
     * Created on the thread that builds the activity, so posted runnables such as refreshTask run
     * on the UI thread.
     */
    Handler handler = new Handler();

    // ****** VARIABLE *******
    volatile boolean scanStopped = false;
    /**
     * These fields are read and written from the worker thread and the UI thread, so volatile
     * makes each single write visible without locking.
     */
    volatile boolean scanDone = false;
    volatile int refreshTime = 0;
    volatile int appCount = 0;
    volatile int virusCount = 0;

    /**
     * Records which of the three colors onCreate applied to the container.
     */
    int backgroundColor = 0;
    ArrayList<SuspiciousRecord> suspiciousRecords = null;
    int shownAppIndex = 0;
    /**
     * Created in onCreate and zeroed at each scan start; both stay null until onCreate runs.
     */
    AtomicLong junkBytes = null;
    AtomicInteger progress = null;

    /**
     * Intent extra keys shared with other screens; SafeActivity reads EXTRA_MEMORY_SCAN_COUNT.
     */
    public static String EXTRA_SUSPICIOUS_LIST = "INTENT_SUSPICIOUS_LIST";
    public static String EXTRA_MEMORY_SCAN_COUNT = "INTENT_MEMORY_SCAN_COUNT";

    CloudScanner cloudScanner = null;
    /**
     * Both runnables are built with this activity during field initialization, so they read its
     * fields as they change; refreshTask goes to the handler and scanRunnable to a new thread.
     */
    Runnable refreshTask = new ScanProgressRunnable(this);
    Runnable scanRunnable = new ScanWorkerRunnable(this);

    // Cross-fade drawable between two background colors
    static TransitionDrawable createColorTransition(int fromColor, int toColor) {
        // Layer 0 is the starting color and layer 1 the target; no fade happens until
        // startTransition is called on the result.
        return new TransitionDrawable(new ColorDrawable[]{new ColorDrawable(fromColor), new ColorDrawable(toColor)});
    }

    /**
     * Requires onCreate to have set installedApps, junkBytes, progress and blinkAnimation
     * first; otherwise this throws a NullPointerException.
     */
    private void startScan() {
        virusCountView.setVisibility(View.GONE);
        privacyCountView.setVisibility(View.GONE);
        junkSizeView.setVisibility(View.GONE);
        scanningView.setText("");
        scanContentView.setText("Scan for virus");
        appCount = 0;
        shownAppIndex = 0;
        // Only apps without FLAG_SYSTEM that are not on the ignore list are counted, so system and
        // ignored packages add nothing to the timing.
        for (ApplicationInfo packageInfo : installedApps) {
            // Non-system apps that are not ignored
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !RecordDatabase.getInstance().isIgnored(
                    packageInfo.packageName)) {
                appCount += 1;
            }
        }
        // The tick delay grows with the number of apps; for example, 20 apps give (6 + 6) / 100 *
        // 1000 = 120 ms, and 0 apps give 60 ms.
        refreshTime = (int)((appCount * 0.3F + 6.0F) / 100.0F * 1000.0F);
        DebugLog.logDebug("AI", String.format("mRefreshTime:%d", refreshTime));
        // Counters and flags are cleared before the worker starts, so it never sees values left
        // from an earlier scan.
        junkBytes.set(0);
        progress.set(0);
        scanStopped = false;
        scanDone = false;
        // Cancel and reset restart the endless blink from full opacity instead of mid-cycle.
        blinkAnimation.cancel();
        blinkAnimation.reset();
        virusImageView.startAnimation(blinkAnimation);
        new Thread(scanRunnable).start();
        // The worker is already running when the first tick is posted, and that tick fires only
        // after refreshTime ms.
        handler.postDelayed(refreshTask, refreshTime);
    }

    /**
     * Raises scanStopped for the runnables to read and cancels the cloud scanner; cloudScanner is
     * set in onCreate before any scan starts.
     */
    final void stopScan() {
        scanStopped = true;
        cloudScanner.cancel();
    }

    /**
     * The worker's end: the progress tick waits at 99 for this flag.
     */
    static void finishScanWork(ScanActivity activity) {
        activity.scanDone = true;
    }

    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // The scan is stopped before the ad shows, so work does not keep running behind it; if no
        // ad has loaded yet, the screen just closes.
        stopScan();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also stops the scan for exits other than the back key, such as the system destroying the
        // activity.
        stopScan();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        TextView viewTitle = (TextView) findViewById(R.id.text_title);
        viewTitle.setText("Scanning");
        LinearLayout backButton = (LinearLayout) findViewById(R.id.button_back);
        ScanCancelClickListener cancelListener = new ScanCancelClickListener(this);
        backButton.setOnClickListener(cancelListener);

        // **************** ADVERTISING *****************//
        interstitialAd = new InterstitialAd(this);
        // The ad unit comes from a string resource, and ScanAdListener receives the ad's events.
        interstitialAd.setAdUnitId(getString(R.string.native_ad_full));
        interstitialAd.setAdListener(new ScanAdListener(this));
        loadInterstitialAd();

        // ***************** COMMON UI *******************//
        virusCountView = (TextView) findViewById(R.id.text_virus_count);
        privacyCountView = (TextView) findViewById(R.id.text_privacy_count);
        junkSizeView = (TextView) findViewById(R.id.text_junk_size);
        scanningView = (TextView) findViewById(R.id.text_scanning);
        scanContentView = (TextView) findViewById(R.id.text_scan_content);
        progressView = (TextView) findViewById(R.id.text_progress);
        virusImageView = (ImageView) findViewById(R.id.image_virus);
        privacyImageView = (ImageView) findViewById(R.id.image_privacy);
        junkImageView = (ImageView) findViewById(R.id.image_junk);
        containerLayout = (LinearLayout) findViewById(R.id.layout_container);

        // *************** BACKGROUND COLOR ****************
        boolean isFirstScan = AppUtils.getPrefBoolean(this,
                "SETTING_IS_FIRST_SCAN", true);
        // The first scan (flag default true) is always orange. After that, red wins if any black
        // record is not ignored, then orange if the stored suspicious count is above 0, else blue.
        // For example, two black records that are both ignored plus a count of 3 give orange.
        if (isFirstScan) {
            backgroundColor = AppConfig.orangeColor;
            containerLayout.setBackgroundColor(AppConfig.orangeColor);
        } else {
            int suspiciousCount = AppUtils.getPrefInt(this,
                    "SUSPICIOUS_COUT");
            int blackCount = 0;
            List<AppInfo> dangList = RecordDatabase.getInstance()
                    .getRecordsBySafeType("black");
            for (AppInfo app : dangList) {
                if (!RecordDatabase.getInstance().isIgnored(app.packageName)) {
                    blackCount += 1;
                }
            }
            if (blackCount > 0) {
                backgroundColor = AppConfig.redColor;
                containerLayout.setBackgroundColor(AppConfig.redColor);
            } else if (suspiciousCount > 0) {
                backgroundColor = AppConfig.orangeColor;
                containerLayout.setBackgroundColor(AppConfig.orangeColor);
            } else {
                backgroundColor = AppConfig.blueColor;
                containerLayout.setBackgroundColor(AppConfig.blueColor);
            }
        }

        ImageView scanImageView = (ImageView) findViewById(R.id.image_scan);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.rotation);
        // Overrides the resource's duration, so the scan icon takes 1 s per rotation cycle.
        animation.setDuration(1000);
        scanImageView.startAnimation(animation);

        // Fades from full to zero alpha over 1 s and repeats forever; startScan attaches it to the
        // virus icon.
        blinkAnimation = new AlphaAnimation(1, 0);
        blinkAnimation.setDuration(1000);
        blinkAnimation.setRepeatCount(Animation.INFINITE);

        // *************** CONTEXT *******************//
        cloudScanner = new CloudScanner(this);

        packageManager = getPackageManager();
        // This list includes system apps; startScan filters them out when it counts.
        installedApps = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA);
        junkBytes = new AtomicLong();
        progress = new AtomicInteger();

        // *** START SCAN *****//
        startScan();
    }
}
