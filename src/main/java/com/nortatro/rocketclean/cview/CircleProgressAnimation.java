package com.nortatro.rocketclean.cview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Interpolates the owning gauge from startProgress to targetProgress.
 */
final class CircleProgressAnimation extends Animation {
	final CircleProgress progress;

	CircleProgressAnimation(CircleProgress progress) {
		this.progress = progress;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation) {

		// The start point 0 is skipped; the last frame, at t = 1, writes the target itself.
		if ((interpolatedTime > 0.0F) && (interpolatedTime <= 1.0F)) {
			this.progress.progress = (int) (this.progress.startProgress + (this.progress.targetProgress - this.progress.startProgress) * interpolatedTime);
			this.progress.postInvalidate();
		}
	}
}
