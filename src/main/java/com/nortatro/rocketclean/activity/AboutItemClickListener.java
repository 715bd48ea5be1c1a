package com.nortatro.rocketclean.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Runs the tapped item's action; items with a null action do nothing.
 */
final class AboutItemClickListener
        implements AdapterView.OnItemClickListener
{
    final AboutActivity activity;
    
    AboutItemClickListener(AboutActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> adapter, View v, int position,
            long id)
    {
        // The position indexes menuItems directly, so the list must match the adapter order.
        if (activity.menuItems[position].action != null)
            activity.menuItems[position].action.run();
    }
}
