/*
 * Handles the FileInfoDialog button: a view click calls the dialog's buttonListener, if set, with
 * a null dialog and which 1, then dismisses.
 */
package com.nortatro.rocketclean;

import android.content.DialogInterface;
import android.view.View;

final class FileInfoButtonListener implements DialogInterface.OnClickListener, View.OnClickListener
{
    final FileInfoDialog dialog;

    FileInfoButtonListener(FileInfoDialog infoDialog)
    {
        dialog = infoDialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // buttonListener is package-visible on the dialog and reset to null by
        // clearButtonListener.
        if (dialog.buttonListener != null)
        {
            dialog.buttonListener.onClick(null, 1);
        }
        dialog.dismiss();
    }

    // The dialog's button is a view, so its clicks arrive here
    @Override
    public final void onClick(View view)
    {
        onClick(null, 1);
    }
}
