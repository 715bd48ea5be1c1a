/*
 * Cancel button on the scan screen: it calls stopScan first and then finishes the activity.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class ScanCancelClickListener
        implements View.OnClickListener
{
    final ScanActivity activity;
    
    ScanCancelClickListener(ScanActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.stopScan();
        activity.finish();
    }
}
