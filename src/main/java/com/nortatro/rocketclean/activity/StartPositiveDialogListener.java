package com.nortatro.rocketclean.activity;

import android.content.DialogInterface;

/**
 * Positive dialog button: the privacy policy is shown only after permissions check out.
 */
final class StartPositiveDialogListener
        implements DialogInterface.OnClickListener
{
    final StartActivity activity;
    
    StartPositiveDialogListener(StartActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (StartActivity.checkPermissions(activity))
            activity.showPrivacyPolicy();
    }
}
