package com.nortatro.rocketclean.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nortatro.rocketclean.DebugLog;

/**
 * Closes the fix popup on any touch of the watched view.
 */
final class MenuPopupTouchListener
  implements View.OnTouchListener
{
  final DangerActivity activity;
  
  MenuPopupTouchListener(DangerActivity activity)
  {
    this.activity = activity;
  }
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    DebugLog.logDebug("devlog", "onTouch");
    if ((activity.fixPopup != null) && (activity.fixPopup.isShowing())) {
      activity.fixPopup.dismiss();
    }
    // Returning false lets the touch still reach normal handling.
    return false;
  }
}
