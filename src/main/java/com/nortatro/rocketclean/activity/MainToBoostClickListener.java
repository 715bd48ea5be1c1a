/*
 * Main screen click handler that opens the boost screen on top of the main activity, which is not
 * finished.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.view.View;

final class MainToBoostClickListener
        implements View.OnClickListener
{
    final MainActivity activity;
    
    MainToBoostClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.startActivity(new Intent(activity, BoostActivity.class));
    }
}
