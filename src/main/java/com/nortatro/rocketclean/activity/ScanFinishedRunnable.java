/*
 * Updates the deep-clean screen when scanning ends. If zero bytes were found, it opens the result
 * screen reporting nothing freed. In every case it then shows the finished status and the Clean
 * button.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.view.View;

import com.nortatro.rocketclean.AppConfig;

final class ScanFinishedRunnable
  implements Runnable
{
  final DeepCleanActivity activity;
  
  ScanFinishedRunnable(DeepCleanActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    // scannedBytes is the sum of sizes added per entry, so 0 means no entry with a nonzero size
    // was added.
    if (activity.scannedBytes.get() == 0L)
    {
      Intent intent = new Intent(activity, CleanResultActivity.class);
      intent.putExtra("INTENT_STORAGE_FREED", 0);
      intent.putExtra(AppConfig.resultCleanKey, 1);
      activity.startActivity(intent);
      activity.finish();
    }
    activity.progressText.setText("Scan Finished");
    activity.cleanButton.setText("Clean");
    activity.cleanButton.setVisibility(View.VISIBLE);
  }
}
