/*
 * Close button handler for the safe result screen: a click finishes that activity.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class SafeCloseClickListener
        implements View.OnClickListener
{
    final SafeActivity activity;
    
    SafeCloseClickListener(SafeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
