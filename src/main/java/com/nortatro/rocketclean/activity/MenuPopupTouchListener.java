/*
 * Logs each touch under the devlog tag and lets the event continue to the touched view.
 */
package com.nortatro.rocketclean.activity;

import android.view.MotionEvent;
import android.view.View;

import com.nortatro.rocketclean.DebugLog;

/**
 * Closes the row menu popup on any touch of the watched view.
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
    // menuPopup may be missing or already closed. In both cases the dismiss is skipped.
    if ((activity.menuPopup != null) && (activity.menuPopup.isShowing())) {
      activity.menuPopup.dismiss();
    }
    // Returning false lets the touched view handle the same touch that closed the popup.
    return false;
  }
}
