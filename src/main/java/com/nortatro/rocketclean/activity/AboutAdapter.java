/*
 * Feeds the about screen's list from the activity's menuItems array, one row per item. Each row
 * uses either a group-header layout or a plain setting layout, chosen by a flag bit.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortatro.rocketclean.R;

final class AboutAdapter
        extends BaseAdapter
{
    final AboutActivity activity;
    
    AboutAdapter(AboutActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final int getCount()
    {
        return activity.menuItems.length;
    }
    
    @Override
    public final Object getItem(int index)
    {
        return activity.menuItems[index];
    }
    
    @Override
    public final long getItemId(int position)
    {
        // Every row reports id 0, so callers must use the position, not the id.
        return 0L;
    }
    
    @Override
    public final View getView(int index, View view, ViewGroup parent)
    {
        // Items whose flags have the ITEM_SHARE_INDEX bit get the group layout, and all others get
        // the plain row. A fresh view is inflated on every call, so the recycled view argument is
        // never reused.
        if ((activity.menuItems[index].flags & AboutActivity.ITEM_SHARE_INDEX) != 0)
        {
            view = activity.layoutInflater.inflate(R.layout.setting_group_item_layout, null);
            ((TextView) view.findViewById(R.id.setting_group_item_text)).setText(activity.menuItems[index].title);
        }
        else
        {
            view = activity.layoutInflater.inflate(R.layout.setting_item_layout, null);
            ((TextView) view.findViewById(R.id.setting_item_text)).setText(activity.menuItems[index].title);
        }
        
        return view;
    }
}
