/*
 * Caches one danger row's child views so DangerListAdapter can rebind a reused row without calling
 * findViewById again.
 */
package com.nortatro.rocketclean.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class DangerViewHolder
{
  final DangerListAdapter adapter;
  public Button deleteButton;
  public ImageView icon;
  public ImageView menuButton;
  public TextView label;
  public TextView virusName;
  
  DangerViewHolder(DangerListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
