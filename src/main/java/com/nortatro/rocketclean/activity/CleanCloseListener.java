/*
 * Click listener that closes the CleanScanActivity it was built with by calling finish when the
 * view is clicked.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class CleanCloseListener implements View.OnClickListener {
  final CleanScanActivity activity;

  CleanCloseListener(CleanScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
