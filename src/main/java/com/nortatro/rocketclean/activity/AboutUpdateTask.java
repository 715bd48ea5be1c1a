package com.nortatro.rocketclean.activity;

import com.nortatro.rocketclean.AppUtils;

/**
 * Posted work that opens the rating flow for the about screen.
 */
final class AboutUpdateTask implements Runnable {
  final AboutActivity activity;

  AboutUpdateTask(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AppUtils.rateApp(activity);
  }
}
