/*
 * Fixes the tapped suspicious record, removes it from the shown list and refreshes the screen.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;
import android.widget.AdapterView;

final class SuspiciousItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DangerActivity activity;
  
  SuspiciousItemClickListener(DangerActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    DangerActivity.fixSuspicious(activity, activity.suspiciousRecords.get(position));
    // The removal uses the same index that was passed to fixSuspicious, so the record that gets
    // dropped is the one just fixed.
    activity.suspiciousRecords.remove(position);
    activity.suspiciousAdapter.notifyDataSetChanged();
    activity.refreshUi();
  }
}
