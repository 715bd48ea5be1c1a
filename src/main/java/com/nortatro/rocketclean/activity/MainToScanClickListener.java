/*
 * Main screen click handler that starts the scan screen without finishing the main activity.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.view.View;

final class MainToScanClickListener
        implements View.OnClickListener
{
    final MainActivity activity;
    
    MainToScanClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, ScanActivity.class);
        // FLAG_ACTIVITY_NO_ANIMATION asks the system to skip the usual transition when the scan
        // screen appears.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }
}
