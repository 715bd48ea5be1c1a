/*
 * Periodic memory refresh for the boost screen: it shows available memory in megabytes, moves the
 * circle to the used percentage and reschedules itself.
 */
package com.nortatro.rocketclean.activity;

final class BoostUpdateRunnable
        implements Runnable
{
    final BoostActivity activity;
    
    BoostUpdateRunnable(BoostActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        // The loop stops while a boost runs or after the activity is finished. BoostWorkerRunnable
        // posts it again when a boost ends.
        if (!activity.isBoosting && !activity.isFinished)
        {
            // Example: 4000 MB total with 1000 MB available gives (4000 - 1000) * 100 / 4000 = 75.
            long usedPercent = (activity.totalMemory - activity.getAvailableMemory()) * 100L / activity.totalMemory;
            
            activity.availableMemText.setText(String.format("Available:  %dM",
                    activity.getAvailableMemory() / 1024L / 1024L));
            activity.circleProgress.enqueueProgress((int) usedPercent);
            activity.circleProgress.invalidate();
            activity.handler.postDelayed(activity.updateMemRunnable, BoostActivity.AUTO_UPDATE_DELAY);
        }
    }
}
