/*
 * Opens the row menu popup for one danger-list position and records that row's entry as the
 * activity's current item.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class DangerItemMenuClickListener
  implements View.OnClickListener
{
  final DangerListAdapter adapter;
  final int position;
  
  DangerItemMenuClickListener(DangerListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public final void onClick(View view)
  {
    // The list may have shrunk since the row was bound. A position that is out of range does
    // nothing.
    if (adapter.activity.dangers.size() > position)
    {
      adapter.activity.currentItem = adapter.activity.dangers.get(position);
      // measure(0, 0) uses an unspecified spec, which gives the content's natural width. An x
      // offset of anchor width minus popup width right-aligns the popup, for example 300 − 120 =
      // 180 px, placed 10 px below the anchor.
      adapter.activity.menuPopup.getContentView().measure(0, 0);
      int popupWidth = adapter.activity.menuPopup.getContentView().getMeasuredWidth();
      adapter.activity.menuPopup.showAsDropDown(view, view.getWidth() - popupWidth, 10);
    }
  }
}
