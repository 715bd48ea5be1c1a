package com.nortatro.rocketclean.activity;

import android.view.View;

/**
 * Click handler on the main screen that opens the drawer menu.
 */
final class MainActionClickListener
        implements View.OnClickListener
{
    final MainActivity activity;
    
    MainActionClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.drawer.openDrawer(activity.drawerList);
    }
}
