/*
 * Opens the store page for rating when the rate dialog's button is clicked, using RateDialog's
 * static context; any exception from rateApp is only logged.
 */
package com.nortatro.rocketclean;

import android.content.DialogInterface;

final class RateButtonListener implements DialogInterface.OnClickListener
{

    final RateDialog rateDialog;

    RateButtonListener(RateDialog rateDialog)
    {
        this.rateDialog = rateDialog;
    }

    public final void onClick(DialogInterface dialog, int paramInt)
    {
        try
        {
            AppUtils.rateApp(RateDialog.context);
        }
        catch (Exception e)
        {
            DebugLog.logError("antivirus", "", e);
        }
    }
}
