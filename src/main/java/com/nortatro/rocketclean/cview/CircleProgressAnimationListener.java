/*
 * Chains CircleProgress targets: when one animation ends it calls startNextAnimation. That call
 * starts the next queued target, or clears the animating flag once the queue is empty. Start and
 * repeat events are ignored.
 */
package com.nortatro.rocketclean.cview;

import android.view.animation.Animation;

final class CircleProgressAnimationListener implements Animation.AnimationListener {
    final CircleProgress progress;

    CircleProgressAnimationListener(CircleProgress progress) {
        this.progress = progress;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.progress.startNextAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
