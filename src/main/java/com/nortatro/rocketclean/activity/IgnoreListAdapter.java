/*
 * Supplies the rows of the ignore list directly from activity.ignoreItems. A row is inflated once,
 * its views are cached in an IgnoreViewHolder, and each bind sets the icon, the label and the
 * delete button's tag.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.R;

final class IgnoreListAdapter
  extends BaseAdapter
{
  final IgnorelistActivity activity;
  
  IgnoreListAdapter(IgnorelistActivity activity)
  {
    this.activity = activity;
  }
  
  public final int getCount()
  {
    return activity.ignoreItems.size();
  }
  
  public final Object getItem(int position)
  {
    return activity.ignoreItems.get(position);
  }
  
  public final long getItemId(int position)
  {
    // Always 0. Rows are identified by position, not by id.
    return 0L;
  }
  
  public final View getView(int position, View view, ViewGroup parent)
  {
    if (view == null)
    {
      view = activity.inflater.inflate(R.layout.item_ignore, null);
      IgnoreViewHolder holder = new IgnoreViewHolder(this);
      holder.icon = ((ImageView)view.findViewById(R.id.image_icon));
      holder.label = ((TextView)view.findViewById(R.id.text_label));
      holder.deleteButton = ((ImageView)view.findViewById(R.id.image_delete));
      // Created once per inflated row. The listener finds its entry through the button's tag, not
      // through a stored position.
      holder.deleteButton.setOnClickListener(new IgnoreDeleteClickListener(this));
      view.setTag(holder);
    }
    AppInfo info = activity.ignoreItems.get(position);
    if (info != null)
    {
      IgnoreViewHolder holder = (IgnoreViewHolder)view.getTag();
      // Must be set on every bind. Otherwise a recycled row's delete button would remove the entry
      // that row showed earlier.
      holder.deleteButton.setTag(info);
      holder.icon.setBackground(info.icon);
      holder.label.setText(info.title);
    }
    return view;
  }
}
