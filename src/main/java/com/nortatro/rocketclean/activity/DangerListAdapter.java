/*
 * Supplies the rows of DangerActivity's danger list, reading directly from activity.dangers, so
 * notifyDataSetChanged must follow any change to that list. A row is inflated once and its child
 * views are cached in a DangerViewHolder stored as the view's tag. Each bind, including binds of
 * recycled rows, sets the icon, title and virus text and ties the delete button and the menu to
 * that position.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.R;

final class DangerListAdapter
  extends BaseAdapter
{
  final DangerActivity activity;
  
  DangerListAdapter(DangerActivity activity)
  {
    this.activity = activity;
  }
  
  public final int getCount()
  {
    return activity.dangers.size();
  }
  
  public final Object getItem(int position)
  {
    return activity.dangers.get(position);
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
      // With a null parent, the inflated row gets no layout params from the list.
      view = activity.inflater.inflate(R.layout.item_danger, null);
      DangerViewHolder holder = new DangerViewHolder(this);
      holder.icon = ((ImageView)view.findViewById(R.id.image_icon));
      holder.label = ((TextView)view.findViewById(R.id.text_label));
      holder.virusName = ((TextView)view.findViewById(R.id.text_virus_name));
      holder.deleteButton = ((Button)view.findViewById(R.id.button_delete));
      holder.menuButton = ((ImageView)view.findViewById(R.id.image_menu));
      // The shared listener is attached once per inflated row. Only the position tag set on each
      // bind changes.
      holder.deleteButton.setOnClickListener(activity.uninstallClick);
      view.setTag(holder);
    }
    AppInfo info = activity.dangers.get(position);
    // A null entry leaves a recycled row showing its previous content.
    if (info != null)
    {
      DangerViewHolder holder = (DangerViewHolder)view.getTag();
      holder.icon.setBackground(info.icon);
      holder.label.setText(info.title);
      // No space follows the colon, so a virusName of X reads "Containing Virus:X".
      holder.virusName.setText(String.format("Containing Virus:%s", info.virusName));
      holder.deleteButton.setTag(position);
      // recycled rows must point the menu at their current position
      holder.menuButton.setOnClickListener(new DangerItemMenuClickListener(this, position));
    }
    return view;
  }
}
