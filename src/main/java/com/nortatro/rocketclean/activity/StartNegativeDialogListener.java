package com.nortatro.rocketclean.activity;

import android.content.DialogInterface;

/**
 * Negative dialog button finishes the start screen.
 */
final class StartNegativeDialogListener
        implements DialogInterface.OnClickListener
{
    final StartActivity activity;
    
    StartNegativeDialogListener(StartActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
