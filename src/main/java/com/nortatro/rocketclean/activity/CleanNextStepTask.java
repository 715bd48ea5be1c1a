/*
 * Advances the clean-up animation one step at a time, working through junkItems from the front and
 * ending on the result screen once the list is empty.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;

import com.nortatro.rocketclean.AppConfig;

final class CleanNextStepTask implements Runnable {
  final CleanScanActivity activity;

  CleanNextStepTask(CleanScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // An empty list means every row has been removed, so CleanResultActivity receives the bytes
    // counted in junkBytesFound and a result code of 0, and the scan screen closes.
    if (activity.junkItems.size() <= 0) {
      Intent intent = new Intent(activity, CleanResultActivity.class);
      intent.putExtra("INTENT_STORAGE_FREED", activity.junkBytesFound.get());
      intent.putExtra(AppConfig.resultCleanKey, 0);
      activity.startActivity(intent);
      activity.finish();
    } else {
      // Drops the first row, redraws the list, then calls animateItems again, which continues the
      // chain until the list is empty.
      activity.junkItems.remove(0);
      activity.listAdapter.notifyDataSetChanged();
      CleanScanActivity.animateItems(activity);
    }
  }
}
