/*
 * Uninstall handler for DangerActivity rows: the clicked view's Integer tag gives the row index,
 * and uninstallAt is called only when that index is inside the dangers list.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class DangerUninstallClickListener implements View.OnClickListener {
  final DangerActivity activity;

  DangerUninstallClickListener(DangerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    Integer integer = (Integer) view.getTag();
    if (integer != null) {
      // A missing tag or an index outside 0 to size minus 1 is ignored; for example, tag 3 with
      // three dangers does nothing.
      if (integer >= 0 && integer < activity.dangers.size()) {
        DangerActivity.uninstallAt(activity, integer);
      }
    }
  }
}
