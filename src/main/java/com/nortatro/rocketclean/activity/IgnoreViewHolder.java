package com.nortatro.rocketclean.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one ignore row's views.
 */
final class IgnoreViewHolder
{
  final IgnoreListAdapter adapter;
  public ImageView deleteButton;
  public ImageView icon;
  public TextView label;
  
  IgnoreViewHolder(IgnoreListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
