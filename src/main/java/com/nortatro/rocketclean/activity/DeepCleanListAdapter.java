/*
 * Supplies the rows of the deep-clean list directly from activity.items, which is why the code
 * that adds or toggles items calls notifyDataSetChanged afterwards. A row is inflated once, its
 * child views are cached in a DeepCleanViewHolder, and on reuse it is rebound to the item's icon,
 * name, type label, formatted size and check state.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatro.rocketclean.R;

final class DeepCleanListAdapter
  extends BaseAdapter
{
  final DeepCleanActivity activity;
  
  DeepCleanListAdapter(DeepCleanActivity activity)
  {
    this.activity = activity;
  }
  
  public final int getCount()
  {
    return activity.items.size();
  }
  
  public final Object getItem(int position)
  {
    return activity.items.get(position);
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
      view = activity.inflater.inflate(R.layout.item_deepclean, null);
      DeepCleanViewHolder holder = new DeepCleanViewHolder(this);
      holder.icon = ((ImageView)view.findViewById(R.id.item_dclean_icon));
      holder.title = ((TextView)view.findViewById(R.id.item_dclean_title));
      holder.description = ((TextView)view.findViewById(R.id.item_dclean_desc));
      holder.sizeLabel = ((TextView)view.findViewById(R.id.item_dclean_size));
      holder.selectBox = ((ImageView)view.findViewById(R.id.item_dclean_select));
      view.setTag(holder);
    }
    // A null entry leaves a recycled row showing its previous content.
    CleanItem item = activity.items.get(position);
    if (item != null)
    {
      DeepCleanViewHolder holder = (DeepCleanViewHolder)view.getTag();
      // The icon is reloaded on every bind through loadIcon, based on the item's file and
      // category.
      holder.icon.setBackground(DeepCleanActivity.loadIcon(activity, item.file, item.category));
      holder.title.setText(item.name);
      holder.description.setText(item.fileType);
      holder.sizeLabel.setText(DeepCleanActivity.sizeText(item.size));
      // Both branches are needed. A recycled row must replace the check image of the row it showed
      // before.
      if (item.selected) {
        holder.selectBox.setBackgroundResource(R.drawable.cby);
      } else {
        holder.selectBox.setBackgroundResource(R.drawable.cbn);
      }
    }
    return view;
  }
}
