/*
 * Starts cleaning only when at least one row is selected: it shows the cleaning panel, then runs
 * activity.cleanTask. Otherwise it shows a toast.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;
import android.widget.Toast;

final class StartCleanClickListener
  implements View.OnClickListener
{
  final DeepCleanActivity activity;
  
  StartCleanClickListener(DeepCleanActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    if (activity.selectedCount > 0)
    {
      DeepCleanActivity.showCleaningPanel(activity);
      // cleanTask runs on a new thread, so this click returns at once.
      new Thread(activity.cleanTask).start();
      return;
    }
    Toast.makeText(activity, "No Files Selected", Toast.LENGTH_LONG).show();
  }
}
