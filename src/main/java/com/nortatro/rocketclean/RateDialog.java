package com.nortatro.rocketclean;

import android.content.Context;

/**
 * Asks the user to rate the app. The context is static because RateButtonListener reads it.
 */
public final class RateDialog
{
    /**
     * Each new RateDialog replaces this context, so isRated and the listener use the last one
     * built. It stays null until the first RateDialog is built.
     */
    static Context context = null;

    public RateDialog(Context context)
    {
        RateDialog.context = context;
    }

    /**
     * The flag AppUtils.rateApp sets.
     */
    public static boolean isRated()
    {
        return AppUtils.getPrefBoolean(context, AppConfig.firstRateKey, false);
    }

    public final void showDialog()
    {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText("Rate us");
        dialog.setMessage("If you like the app, please rate it.");
        dialog.setPositiveButton("Rate", new RateButtonListener(this));
        dialog.setNegativeButton("Later");
        dialog.show();
    }
}
