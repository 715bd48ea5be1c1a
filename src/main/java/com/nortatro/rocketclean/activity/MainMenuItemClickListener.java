/*
 * Routes taps in the main drawer menu by position to the boost, clean scan, deep clean, settings
 * or about screens, or to rating the app, and then closes the drawer.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nortatro.rocketclean.AppUtils;

final class MainMenuItemClickListener
        implements AdapterView.OnItemClickListener
{
    final MainActivity activity;
    
    MainMenuItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position,
            long id)
    {
        // Only positions 1 to 6 do anything. Position 0 and any higher position start nothing, so
        // this mapping must follow the drawer list's row order.
        if (position == 1)
            activity.startActivity(new Intent(activity, BoostActivity.class));
        else
        {
            if (position == 2)
                activity.startActivity(new Intent(activity, CleanScanActivity.class));
            else if (position == 3)
                activity.startActivity(new Intent(activity, DeepCleanActivity.class));
            else if (position == 4)
                activity.startActivity(new Intent(activity, SetsActivity.class));
            else if (position == 5)
                activity.startActivity(new Intent(activity, AboutActivity.class));
            else if (position == 6)
                AppUtils.rateApp(activity);
        }
        
        // Runs after every tap, including unmatched positions, so the drawer closes whatever was
        // chosen.
        activity.drawer.closeDrawer(activity.drawerList);
    }
}
