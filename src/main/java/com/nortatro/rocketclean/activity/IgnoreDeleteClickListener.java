package com.nortatro.rocketclean.activity;

import android.view.View;

import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.RecordDatabase;

import java.io.File;

final class IgnoreDeleteClickListener
  implements View.OnClickListener
{
  final IgnoreListAdapter adapter;
  
  IgnoreDeleteClickListener(IgnoreListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public final void onClick(View view)
  {
    AppInfo info = (AppInfo)view.getTag();
    if (info != null)
    {
      adapter.activity.ignoreItems.remove(info);
      RecordDatabase.getInstance().removeFromIgnoreList(info.packageName);
      // The entry goes back to the record list only if its filePath still exists and no
      // record exists yet, so no duplicate is added.
      if ((new File(info.filePath).exists()) && (!RecordDatabase.getInstance().hasRecord(info.packageName))) {
        RecordDatabase.getInstance().addRecord(info);
      }
      adapter.activity.ignoreAdapter.notifyDataSetChanged();
    }
  }
}
