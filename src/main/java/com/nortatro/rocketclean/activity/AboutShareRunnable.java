/*
 * Opens the system share chooser with a plain-text subject and a message that points to the app's
 * store page, for use as an about-menu action.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;

import com.nortatro.rocketclean.DebugLog;

final class AboutShareRunnable
        implements Runnable
{
    final AboutActivity activity;
    
    AboutShareRunnable(AboutActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        try
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Nimbus Shield");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Keep your mobile safe and clean "
                    + "https://play.google.com/store/apps/details?id=com.nortatro.rocketclean");
            // Wrapping the intent in createChooser lets the user pick the target app. Any
            // exception from starting it is logged instead of propagating.
            activity.startActivity(Intent.createChooser(shareIntent, "Share Nimbus Shield!"));
        }
        catch (Exception e)
        {
            DebugLog.logError("antivirus", "", e);
        }
    }
}
