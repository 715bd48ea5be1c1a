/*
 * Launches AppConfig.rateIntent from the about screen and logs any failure instead of letting it
 * escape.
 */
package com.nortatro.rocketclean.activity;

import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.DebugLog;

final class OpenAboutLinkRunnable
  implements Runnable
{
  final AboutActivity activity;
  
  OpenAboutLinkRunnable(AboutActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    try
    {
      // startActivity throws ActivityNotFoundException when nothing can handle the intent.
      activity.startActivity(AppConfig.rateIntent);
    }
    catch (Exception e)
    {
      DebugLog.logError("antivirus", "", e);
    }
  }
}
