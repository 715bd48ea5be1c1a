/*
 * Toggles the tapped deep-clean row's selection, redraws the list, and recomputes the selection
 * totals through DeepCleanActivity.updateSelection.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppUtils;

final class CleanItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DeepCleanActivity activity;
  
  CleanItemClickListener(DeepCleanActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    CleanItem item = (CleanItem)parent.getItemAtPosition(position);
    item.selected = (!item.selected);
    activity.adapter.notifyDataSetChanged();
    // The hint toast appears only on the first click. The flag defaults to true and is stored as
    // false right after the toast.
    if (AppUtils.getPrefBoolean(activity, AppConfig.firstCleanKey, true))
    {
      Toast.makeText(activity, "Long press show details", Toast.LENGTH_LONG).show();
      AppUtils.putPrefBoolean(activity, AppConfig.firstCleanKey, false);
    }
    // Called after the toggle, so the recomputed totals include this row's new state.
    DeepCleanActivity.updateSelection(activity);
  }
}
