/*
 * Opens the ignore-list screen and closes DangerActivity's ignore popup.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.view.View;

final class OpenIgnoreListClickListener
  implements View.OnClickListener
{
  final DangerActivity activity;
  
  OpenIgnoreListClickListener(DangerActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    activity.startActivity(new Intent(activity, IgnorelistActivity.class));
    // The popup may be missing or already closed. Both cases skip the dismiss.
    if ((activity.ignorePopup != null) && (activity.ignorePopup.isShowing())) {
      activity.ignorePopup.dismiss();
    }
  }
}
