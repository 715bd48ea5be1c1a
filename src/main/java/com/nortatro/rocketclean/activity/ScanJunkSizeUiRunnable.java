/*
 * Last UI step of a scan, posted by the worker after the junk size is measured. It shows the junk
 * total and hides the junk icon. When junk is non-zero, it also appends a Junk Files record to the
 * list that ScanJunkUiRunnable replaced, so it must run after that step.
 */
package com.nortatro.rocketclean.activity;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.SuspiciousRecord;

final class ScanJunkSizeUiRunnable
        implements Runnable
{
    final ScanWorkerRunnable scanTask;
    
    ScanJunkSizeUiRunnable(ScanWorkerRunnable scanTask)
    {
        this.scanTask = scanTask;
    }
    
    @Override
    public final void run()
    {
        scanTask.activity.junkSizeView.setVisibility(View.VISIBLE);
        scanTask.activity.junkSizeView.setText(AppUtils.formatSize(scanTask.activity.junkBytes.get()));
        scanTask.activity.junkImageView.clearAnimation();
        scanTask.activity.junkImageView.setVisibility(View.GONE);
        
        // Zero junk adds no record and leaves the background alone.
        if (scanTask.activity.junkBytes.get() > 0L)
        {
            scanTask.activity.suspiciousRecords.add(new SuspiciousRecord("Junk Files", scanTask.activity.junkBytes.get()));
            
            // The fade from the current colour to orange over 1000 ms happens only when no viruses
            // were found, so a red background is kept.
            if (scanTask.activity.virusCount == 0)
            {
                TransitionDrawable trans = ScanActivity.createColorTransition(scanTask.activity.backgroundColor,
                        AppConfig.orangeColor);
                scanTask.activity.containerLayout.setBackground(trans);
                trans.startTransition(1000);
                scanTask.activity.backgroundColor = AppConfig.orangeColor;
            }
        }
    }
}
