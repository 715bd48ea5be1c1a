package com.nortatro.rocketclean.activity;

import android.view.View;

import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.SuspiciousRecord;

import java.util.Iterator;

/**
 * Turns on real-time protection and handles every suspicious record and danger.
 */
final class EnableProtectionClickListener
  implements View.OnClickListener
{
  final DangerActivity activity;
  
  EnableProtectionClickListener(DangerActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    // Each pending record goes through fixSuspicious before the list is emptied, so the clear
    // on the next step never drops an unhandled record.
    Iterator<SuspiciousRecord> iterator = activity.suspiciousRecords.iterator();
    while (iterator.hasNext()) {
      DangerActivity.fixSuspicious(activity, iterator.next());
    }
    activity.suspiciousRecords.clear();
    activity.suspiciousAdapter.notifyDataSetChanged();
    // The pending queue is rebuilt from the full danger list, not appended to, so repeated clicks
    // never queue an entry twice.
    activity.pendingDangers.clear();
    activity.pendingDangers.addAll(activity.dangers);
    // The preference is written before refreshUi so the redrawn screen reads the new protection
    // state.
    AppUtils.putPrefBoolean(activity, "SETTING_REAL_TIME_PROTECTION", true);
    activity.refreshUi();
    activity.processPending();
  }
}
