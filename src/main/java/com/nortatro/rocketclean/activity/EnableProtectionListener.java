/*
 * Turns on real-time protection by storing true under SETTING_REAL_TIME_PROTECTION, then calls
 * refreshUi so DangerActivity redraws from the new setting.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

import com.nortatro.rocketclean.AppUtils;

final class EnableProtectionListener implements View.OnClickListener {
  final DangerActivity activity;

  EnableProtectionListener(DangerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    AppUtils.putPrefBoolean(activity, "SETTING_REAL_TIME_PROTECTION", true);
    activity.refreshUi();
  }
}
