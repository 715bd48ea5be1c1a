/*
 * Closes the deep-clean screen when the attached view is clicked.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class FinishActivityClickListener
  implements View.OnClickListener
{
  final DeepCleanActivity activity;
  
  FinishActivityClickListener(DeepCleanActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    activity.finish();
  }
}
