/*
 * Dismisses a ConfirmDialog on a negative-button click, after calling its negativeListener, if
 * set, with a null dialog and which 1.
 */
package com.nortatro.rocketclean;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener
{
    final ConfirmDialog dialog;

    NegativeClickListener(ConfirmDialog confirmdialog)
    {
        dialog = confirmdialog;
    }

    public final void onClick(View paramView)
    {
        if(dialog.negativeListener != null)
        {
        	dialog.negativeListener.onClick(null, 1);
        }
        dialog.dismiss();
    }
}
