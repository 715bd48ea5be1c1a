/*
 * From the virus alert dialog, opens the danger screen and closes the dialog activity.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.view.View;

final class VirusDialogDangerClickListener
        implements View.OnClickListener
{
    final VirusDialogActivity activity;
    
    VirusDialogDangerClickListener(VirusDialogActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, DangerActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses a danger screen already at the top of the task instead
        // of stacking a second one. No suspicious list extra is sent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
