/*
 * Caches one deep-clean row's child views so DeepCleanListAdapter can rebind a reused row without
 * calling findViewById again.
 */
package com.nortatro.rocketclean.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class DeepCleanViewHolder
{
  final DeepCleanListAdapter adapter;
  public TextView description;
  public ImageView icon;
  public ImageView selectBox;
  public TextView sizeLabel;
  public TextView title;
  
  DeepCleanViewHolder(DeepCleanListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
