/*
 * Logs each touch under the devlog tag and lets the event continue to the touched view.
 */
package com.nortatro.rocketclean.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nortatro.rocketclean.DebugLog;

/**
 * Closes the ignore-list popup on any touch of the watched view.
 */
final class IgnorePopupTouchListener
  implements View.OnTouchListener
{
  final DangerActivity activity;
  
  IgnorePopupTouchListener(DangerActivity activity)
  {
    this.activity = activity;
  }
  
  public final boolean onTouch(View view, MotionEvent event)
  {
    DebugLog.logDebug("devlog", "onTouch");
    // ignorePopup may not exist yet or may already be closed. In both cases the dismiss is
    // skipped.
    if ((activity.ignorePopup != null) && (activity.ignorePopup.isShowing())) {
      activity.ignorePopup.dismiss();
    }
    // Returning false lets the touched view handle the same touch that closed the popup.
    return false;
  }
}
