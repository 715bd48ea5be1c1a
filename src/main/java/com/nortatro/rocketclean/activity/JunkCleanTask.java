package com.nortatro.rocketclean.activity;

import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;

import com.nortatro.rocketclean.DebugLog;

/**
 * The "Junk Files" fix of DangerActivity, run on its own thread: asks the system to free the
 * caches, as CleanScanActivity.freeAllCache does. No observer is passed, as the result is ignored.
 */
final class JunkCleanTask implements Runnable
{
    final DangerActivity activity;

    JunkCleanTask(DangerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            PackageManager packageManager = activity.getPackageManager();
            // freeStorageAndNotify is a hidden API, so it is reached by reflection. Long.MAX_VALUE
            // asks the system to free as much as it can.
            PackageManager.class.getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class)
                    .invoke(packageManager, Long.MAX_VALUE, null);
        }
        catch (Exception e)
        {
            // Any failure, such as a missing method or a refused permission, is only logged.
            DebugLog.logError("antivirus", "", e);
        }
    }
}
