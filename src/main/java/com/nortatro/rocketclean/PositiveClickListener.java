/*
 * Dismisses a ConfirmDialog on a positive-button click, after calling its positiveListener, if
 * set, with a null dialog and which 0.
 */
package com.nortatro.rocketclean;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener
{
    final ConfirmDialog dialog;

    PositiveClickListener(ConfirmDialog confirmdialog)
    {
        dialog = confirmdialog;
    }

    public final void onClick(View paramView)
    {
        if(dialog.positiveListener != null)
        {
        	dialog.positiveListener.onClick(null, 0);
        }
        dialog.dismiss();
    }
}
