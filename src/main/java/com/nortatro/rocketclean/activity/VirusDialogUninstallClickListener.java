/*
 * Asks the system to uninstall the package named by threatPackage, then closes the virus alert
 * dialog.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class VirusDialogUninstallClickListener
        implements View.OnClickListener
{
    final VirusDialogActivity activity;
    
    VirusDialogUninstallClickListener(VirusDialogActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        // ACTION_DELETE with a package: URI opens the platform's uninstall confirmation. The user
        // still decides, and this activity finishes whatever the outcome.
        Uri packageUri = Uri.parse("package:" + activity.threatPackage);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
        uninstallIntent.setData(packageUri);
        activity.startActivity(uninstallIntent);
        activity.finish();
    }
}
