/*
 * Shows the memory freed by the last boost on the boost screen with a bubble animation, then lets
 * the activity decide whether to show the rating dialog.
 */
package com.nortatro.rocketclean.activity;

import android.view.animation.AnimationUtils;

import com.nortatro.rocketclean.R;

final class BoostFreeTextRunnable
        implements Runnable
{
    final BoostActivity activity;
    
    BoostFreeTextRunnable(BoostActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        // freedMemSize is an already formatted size string set by the boost worker.
        activity.freeMemText.setText(String.format("Free:  %s", activity.freedMemSize));
        activity.freeMemText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_bubble));
        BoostActivity.showRateDialogIfNeeded(activity);
    }
}
