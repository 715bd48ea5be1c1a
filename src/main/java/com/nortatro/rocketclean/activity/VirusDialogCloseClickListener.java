/*
 * Close button handler for the virus alert dialog activity: a click finishes it.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class VirusDialogCloseClickListener
        implements View.OnClickListener
{
    final VirusDialogActivity activity;
    
    VirusDialogCloseClickListener(VirusDialogActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
