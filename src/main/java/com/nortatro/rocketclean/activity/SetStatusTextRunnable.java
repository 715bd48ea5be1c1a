/*
 * When run, puts one fixed string into the deep-clean screen's numText view.
 */
package com.nortatro.rocketclean.activity;

final class SetStatusTextRunnable
  implements Runnable
{
  final DeepCleanActivity activity;
  final String text;
  
  SetStatusTextRunnable(DeepCleanActivity activity, String text)
  {
    this.activity = activity;
    this.text = text;
  }
  
  public final void run()
  {
    activity.numText.setText(text);
  }
}
