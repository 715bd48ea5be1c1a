/*
 * Handles the row menu's ignore action. It adds the current danger entry to the ignore list in
 * RecordDatabase, removes it from the shown list and refreshes the screen, then closes the menu
 * popup.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

import com.nortatro.rocketclean.RecordDatabase;

final class DangerIgnoreClickListener
  implements View.OnClickListener
{
  final DangerActivity activity;
  
  DangerIgnoreClickListener(DangerActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    // currentItem is set by DangerItemMenuClickListener when the menu opens. Without one, only the
    // popup is closed.
    if (activity.currentItem != null)
    {
      RecordDatabase.getInstance().addToIgnoreList(activity.currentItem);
      activity.dangers.remove(activity.currentItem);
      activity.listAdapter.notifyDataSetChanged();
      activity.refreshUi();
    }
    if ((activity.menuPopup != null) && (activity.menuPopup.isShowing())) {
      activity.menuPopup.dismiss();
    }
  }
}
