/*
 * Shows DangerActivity's ignore popup as a drop-down under the clicked view, right-aligned to it.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class PopupShowListener implements View.OnClickListener {
  final DangerActivity activity;

  PopupShowListener(DangerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Measuring with unspecified specs (0, 0) makes the content view report its natural width
    // before the popup is shown.
    activity.ignorePopup.getContentView().measure(0, 0);
    // An x offset of anchor width minus popup width lines up the right edges; for example, a 300
    // px view and a 200 px popup give an offset of 100, and the popup sits 10 px lower.
    activity.ignorePopup.showAsDropDown(view, view.getWidth() - activity.ignorePopup.getContentView().getMeasuredWidth(), 10);
  }
}
