/*
 * The which argument is ignored, so any dialog button this listener is attached to closes the
 * start activity.
 */
package com.nortatro.rocketclean.activity;

import android.content.DialogInterface;

/**
 * The dialog's Exit button finishes the start screen.
 */
final class StartExitDialogListener
        implements DialogInterface.OnClickListener
{
    final StartActivity activity;
    
    StartExitDialogListener(StartActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
