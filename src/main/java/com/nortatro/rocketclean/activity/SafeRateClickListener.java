/*
 * On the safe result screen, sends the user to rate the app through AppUtils.rateApp and then
 * closes the screen.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

import com.nortatro.rocketclean.AppUtils;

final class SafeRateClickListener
        implements View.OnClickListener
{
    final SafeActivity activity;
    
    SafeRateClickListener(SafeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        AppUtils.rateApp(activity);
        activity.finish();
    }
}
