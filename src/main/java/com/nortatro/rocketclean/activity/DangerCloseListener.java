/*
 * Click listener that closes the DangerActivity it was built with by calling finish.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class DangerCloseListener implements View.OnClickListener {
  final DangerActivity activity;

  DangerCloseListener(DangerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
