/*
 * Wraps AppUtils.rateApp for the AboutActivity given at construction in a Runnable, so the rating
 * call can be handed to anything that runs Runnables.
 */
package com.nortatro.rocketclean.activity;

import com.nortatro.rocketclean.AppUtils;

final class AboutRateRunnable implements Runnable {
  final AboutActivity activity;

  AboutRateRunnable(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    AppUtils.rateApp(activity);
  }
}
