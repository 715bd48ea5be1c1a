/*
 * Deletes the files selected in the deep-clean list through the activity's scanner, then starts
 * the cleaning animation. If nothing is selected, it opens the result screen reporting zero freed.
 * It relies on selectedSize, selectedCount and items as left by the selection updates.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;

import com.nortatro.rocketclean.AppConfig;

final class CleanFilesRunnable
  implements Runnable
{
  final DeepCleanActivity activity;
  
  CleanFilesRunnable(DeepCleanActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    // All three must be positive. An empty list or a zero selection skips deletion entirely.
    if ((activity.selectedSize > 0L) && (activity.selectedCount > 0) && (activity.items.size() > 0))
    {
      for (int i = 0; i < activity.items.size(); i++)
      {
        CleanItem item = activity.items.get(i);
        // An entry with a null file deletes nothing on this line.
        if ((item.selected) && (item.file != null)) {
          activity.scanner.deleteFile(item.file);
        }
        // A selected Thumbnail entry deletes the whole picture list.
        if ((item.selected) && (item.category.equals("Thumbnail"))) {
          if (activity.pictureFiles.size() > 0) {
            for (int j = 0; j < activity.pictureFiles.size(); j++) {
              activity.scanner.deleteFile(activity.pictureFiles.get(j));
            }
          }
        }
      }
      DeepCleanActivity.animateCleaning(activity);
      return;
    }
    // Result screen with zero freed and the result flag set to 1. Finishing removes the deep-clean
    // screen, so Back does not return to it.
    Intent intent = new Intent(activity, CleanResultActivity.class);
    intent.putExtra("INTENT_STORAGE_FREED", 0);
    intent.putExtra(AppConfig.resultCleanKey, 1);
    activity.startActivity(intent);
    activity.finish();
  }
}
