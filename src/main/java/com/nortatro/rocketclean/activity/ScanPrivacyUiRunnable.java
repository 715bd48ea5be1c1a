/*
 * First UI step of a scan, posted after app analysis. It labels the phase as the privacy scan,
 * shows virusCount, hides the virus icon and starts the privacy icon blinking.
 */
package com.nortatro.rocketclean.activity;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.nortatro.rocketclean.AppConfig;

final class ScanPrivacyUiRunnable
        implements Runnable
{
    final ScanWorkerRunnable scanTask;
    
    ScanPrivacyUiRunnable(ScanWorkerRunnable scanTask)
    {
        this.scanTask = scanTask;
    }
    
    @Override
    public final void run()
    {
        scanTask.activity.scanContentView.setText("Scan for privacy");
        scanTask.activity.virusCountView.setVisibility(View.VISIBLE);
        scanTask.activity.virusCountView.setText(String.valueOf(scanTask.activity.virusCount));
        scanTask.activity.virusImageView.clearAnimation();
        scanTask.activity.virusImageView.setVisibility(View.GONE);
        scanTask.activity.privacyImageView.startAnimation(scanTask.activity.blinkAnimation);
        
        // Any virus turns the background red, and later steps check virusCount so they leave red
        // in place. backgroundColor records the new colour, so the next transition starts from it.
        if (scanTask.activity.virusCount > 0)
        {
            TransitionDrawable trans = ScanActivity.createColorTransition(scanTask.activity.backgroundColor, AppConfig.redColor);
            scanTask.activity.containerLayout.setBackground(trans);
            trans.startTransition(1000);
            scanTask.activity.backgroundColor = AppConfig.redColor;
        }
    }
}
