/*
 * Close button handler for the settings screen: a click finishes that activity.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class SetsCloseClickListener
        implements View.OnClickListener
{
    final SetsActivity activity;
    
    SetsCloseClickListener(SetsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
