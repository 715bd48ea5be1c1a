/*
 * Continue button on the start screen. It stores false under SETTING_IS_FIRST, runs the activity's
 * finishStart, opens the main screen and finishes the start screen.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.view.View;

import com.nortatro.rocketclean.AppUtils;

final class StartContinueClickListener
        implements View.OnClickListener
{
    final StartActivity activity;
    
    StartContinueClickListener(StartActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        AppUtils.putPrefBoolean(activity, "SETTING_IS_FIRST", false);
        activity.finishStart();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
