/*
 * Closes the ignore-list screen when the attached view is clicked.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class IgnoreCloseClickListener
  implements View.OnClickListener
{
  final IgnorelistActivity activity;
  
  IgnoreCloseClickListener(IgnorelistActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    activity.finish();
  }
}
