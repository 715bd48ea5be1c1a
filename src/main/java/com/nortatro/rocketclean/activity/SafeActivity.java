/*
 * Shows the safe-result screen. It counts installed and system apps into two text views, loads a
 * banner ad, and slides in a rate prompt unless the first-rate flag is already stored. Back and
 * "not now" close the screen, while "yes" goes to rating. When a network is available, it also
 * sends a report through UpdateNotifyTask built from the memory scan count passed in the launching
 * intent.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.RequestData;
import com.nortatro.rocketclean.UpdateNotifyTask;

import java.util.List;

public class SafeActivity extends Activity {

    private TextView installedAppCountView, systemAppCountView;
    private AdView adView;

    /**
     * Fills both count views from one getInstalledApplications call; if the package manager or the
     * list is null, both views show 0.
     */
    private void updateAppCounts() {
        int systemApps = 0;
        int installedApps = 0;
        PackageManager pm = getPackageManager();

        List<ApplicationInfo> list = null;
        if (pm != null)
            list = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        if (list != null) {
            for (ApplicationInfo ai : list) {
                // An app counts as system when its flags include FLAG_SYSTEM.
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    systemApps++;
            }
            // The installed total is the whole list, system apps included; for example, 120
            // entries with 90 system apps show 120 and 90.
            installedApps = list.size();
        }
        installedAppCountView.setText(String.valueOf(installedApps));
        systemAppCountView.setText(String.valueOf(systemApps));
    }

    /**
     * Recounts when a new intent reaches this running instance, so the numbers reflect the current
     * package list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateAppCounts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        LinearLayout backButton = (LinearLayout) findViewById(R.id.button_back);
        installedAppCountView = (TextView) findViewById(R.id.installed_app_count);
        systemAppCountView = (TextView) findViewById(R.id.system_app_count);
        TextView notNowButton = (TextView) findViewById(R.id.text_no);
        TextView okNiceButton = (TextView) findViewById(R.id.text_yes);
        LinearLayout rateScanLayout = (LinearLayout) findViewById(R.id.rate_scan_result);

        // The flag defaults to false when never stored, so the rate banner animates in until
        // firstRateKey has been saved as true.
        boolean firstRate = AppUtils.getPrefBoolean(this,
                AppConfig.firstRateKey, false);
        if (firstRate) {
            rateScanLayout.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils
                    .loadAnimation(this, R.anim.rate_translate);
            rateScanLayout.startAnimation(animation);
        }

        // The back button and "not now" share one close listener; only the "yes" text starts
        // rating.
        View.OnClickListener closeListener = new SafeCloseClickListener(this);
        View.OnClickListener rateListener = new SafeRateClickListener(this);

        backButton.setOnClickListener(closeListener);
        notNowButton.setOnClickListener(closeListener);
        okNiceButton.setOnClickListener(rateListener);

        // Runs after both count views are looked up, because updateAppCounts writes into them.
        updateAppCounts();

        if (AppUtils.isNetworkAvailable(this)) {
            int memoryScanCount = 0;
            Intent intent = getIntent();
            if (intent != null) {
                // A missing intent or missing extra leaves the count at 0.
                memoryScanCount = intent.getIntExtra(
                        ScanActivity.EXTRA_MEMORY_SCAN_COUNT, 0);
            }

            RequestData requestParams = new RequestData("");
            // A count of 0 reports type "fixall" and any other count reports "scan"; for example,
            // 5 gives type scan, before "5", after "0".
            if (memoryScanCount == 0) {
                requestParams.params.put("type", "fixall");
            } else {
                requestParams.params.put("type", "scan");
            }
            requestParams.params.put("before", String.valueOf(memoryScanCount));
            requestParams.params.put("after", "0");
            UpdateNotifyTask myTask = new UpdateNotifyTask(this);
            // THREAD_POOL_EXECUTOR runs the report in parallel instead of queueing it behind other
            // AsyncTasks on the default serial executor.
            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    requestParams);
        }
    }
}
