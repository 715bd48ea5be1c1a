/*
 * Handles the boost button. While the progress circle is idle, it animates the circle back to
 * zero. If no boost is running, it also starts the boost worker on a new thread and increments the
 * integer preference stored under rateCountKey.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.DebugLog;

final class BoostToggleClickListener
        implements View.OnClickListener
{
    final BoostActivity activity;
    
    BoostToggleClickListener(BoostActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        DebugLog.logDebug("devuser", String.format("mBoosting:%b, isAnimationing:%b",
                activity.isBoosting, activity.circleProgress.isAnimating()));
        
        // Clicks made while the circle is animating are ignored entirely.
        if (!activity.circleProgress.isAnimating())
        {
            activity.circleProgress.enqueueProgress(0, activity.circleProgress.getProgress());
            
            if (!activity.isBoosting)
            {
                // isBoosting is set before the thread starts, so a second click cannot launch
                // another worker; the worker clears it when it ends.
                activity.isBoosting = true;
                (new Thread(activity.boostRunnable)).start();
                AppUtils.putPrefInt(activity, AppConfig.rateCountKey, AppUtils.getPrefInt(activity,
                        AppConfig.rateCountKey) + 1);
            }
        }
    }
}
