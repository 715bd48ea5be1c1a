/*
 * Main screen click handler that opens the clean scan screen on top of the main activity, which is
 * not finished.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.view.View;

final class MainToCleanScanClickListener
        implements View.OnClickListener
{
    final MainActivity activity;
    
    MainToCleanScanClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.startActivity(new Intent(activity, CleanScanActivity.class));
    }
}
