/*
 * Drives the scan screen's percentage on the UI thread. Each tick raises progress, shows the next
 * installed package name during the virus phase and reposts itself after refreshTime. Progress
 * holds at 99 until scanDone is set; then it jumps to 100, and the following tick opens the safe
 * or danger result screen and finishes the scan activity.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.DebugLog;
import com.nortatro.rocketclean.RecordDatabase;

final class ScanProgressRunnable
        implements Runnable
{
    final ScanActivity activity;
    
    ScanProgressRunnable(ScanActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        if (activity.progress.get() == 100 && !activity.scanStopped)
        {
            DebugLog.logDebug("devuser", "mSuspiciousList:" + activity.suspiciousRecords.size());
            // The first-scan preference is cleared only when a scan reaches 100 without being
            // stopped.
            AppUtils.putPrefBoolean(activity, "SETTING_IS_FIRST_SCAN", false);
            
            // The safe screen is chosen only when the database holds no "black" records, the scan
            // found nothing suspicious and the real-time protection preference is on (it defaults
            // to false). Otherwise the danger screen receives the suspicious list.
            if (RecordDatabase.getInstance().countBySafeType("black") == 0 && activity.suspiciousRecords.size() == 0 &&
                    AppUtils.getPrefBoolean(activity, "SETTING_REAL_TIME_PROTECTION", false))
            {
                Intent intent = new Intent(activity, SafeActivity.class);
                intent.putExtra(ScanActivity.EXTRA_MEMORY_SCAN_COUNT, activity.appCount);
                activity.startActivity(intent);
                
                // The interstitial is shown only if isLoaded() reports it ready, after the result screen
                // has been started.
                if (activity.interstitialAd.isLoaded())
                    activity.interstitialAd.show();
            }
            else
            {
                Intent intent = new Intent(activity, DangerActivity.class);
                intent.putParcelableArrayListExtra(ScanActivity.EXTRA_SUSPICIOUS_LIST, activity.suspiciousRecords);
                intent.putExtra(ScanActivity.EXTRA_MEMORY_SCAN_COUNT, activity.appCount);
                activity.startActivity(intent);
                
                if (activity.interstitialAd.isLoaded())
                    activity.interstitialAd.show();
            }
            
            activity.finish();
        }
        else
        {
            // addAndGet followed by min keeps the value at no more than 99. For example, 98
            // becomes 99, and 99 stays 99 on later ticks.
            activity.progress.set(Math.min(activity.progress.addAndGet(1), 99));
            
            if (activity.progress.get() == 99)
                if (activity.scanDone)
                {
                    activity.progress.set(100);
                    activity.refreshTime = 1000;
                }
            
            activity.scanningView.setText("");
            
            // Package names are shown only while the phase label reads "Scan for virus".
            // shownAppIndex advances by one app per tick until the list runs out, and a null entry
            // still advances it.
            if (activity.scanContentView.getText().equals("Scan for virus"))
                if (activity.shownAppIndex < activity.installedApps.size())
                {
                    ApplicationInfo app = activity.installedApps.get(activity.shownAppIndex);
                    
                    if (app != null)
                        if (app.packageName != null)
                            activity.scanningView.setText(app.packageName);
                    activity.shownAppIndex = activity.shownAppIndex + 1;
                }
            
            // progress is an atomic counter, and its string form is the current number.
            activity.progressView.setText(String.valueOf(activity.progress));
            activity.handler.postDelayed(activity.refreshTask, activity.refreshTime);
        }
    }
}
