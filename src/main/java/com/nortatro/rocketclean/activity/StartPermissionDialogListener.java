package com.nortatro.rocketclean.activity;

import android.content.DialogInterface;

/**
 * The dialog's Permission button asks again; the privacy policy is shown only after permissions
 * check out.
 */
final class StartPermissionDialogListener
        implements DialogInterface.OnClickListener
{
    final StartActivity activity;
    
    StartPermissionDialogListener(StartActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // With a false result this listener does nothing more, and its dialog arguments go unused.
        if (StartActivity.checkPermissions(activity))
            activity.showPrivacyPolicy();
    }
}
