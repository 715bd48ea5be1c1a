/*
 * Second UI step of a scan. It replaces suspiciousRecords with the privacy scanner's results,
 * shows the sum of their counts, hides the privacy icon and starts the junk icon blinking while
 * the worker measures junk.
 */
package com.nortatro.rocketclean.activity;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.PrivacyScanner;
import com.nortatro.rocketclean.SuspiciousRecord;

final class ScanJunkUiRunnable
        implements Runnable
{
    final ScanWorkerRunnable scanTask;
    
    ScanJunkUiRunnable(ScanWorkerRunnable scanTask)
    {
        this.scanTask = scanTask;
    }
    
    @Override
    public final void run()
    {
        scanTask.activity.suspiciousRecords = PrivacyScanner.collectRecords(scanTask.activity);
        int count = 0;
        
        // Each record's count is added and the sum is cast to int; for example, records with
        // counts 3 and 5 show 8.
        for (SuspiciousRecord r : scanTask.activity.suspiciousRecords)
            count = (int) (count + r.count);
        
        scanTask.activity.scanContentView.setText("Scan for Junk Files");
        scanTask.activity.privacyCountView.setVisibility(View.VISIBLE);
        scanTask.activity.privacyCountView.setText(String.valueOf(count));
        scanTask.activity.privacyImageView.clearAnimation();
        scanTask.activity.privacyImageView.setVisibility(View.GONE);
        scanTask.activity.junkImageView.startAnimation(scanTask.activity.blinkAnimation);
        
        // Orange is applied only when no viruses were found and privacy items exist, so the red
        // set by the virus step is kept. backgroundColor records the new colour for the next
        // transition.
        if (scanTask.activity.virusCount == 0 && count > 0)
        {
            TransitionDrawable trans = ScanActivity.createColorTransition(scanTask.activity.backgroundColor,
                    AppConfig.orangeColor);
            scanTask.activity.containerLayout.setBackground(trans);
            trans.startTransition(1000);
            scanTask.activity.backgroundColor = AppConfig.orangeColor;
        }
    }
}
