/*
 * Draws a percentage ring: a gradient arc runs clockwise from the top for the current progress, a
 * faint arc covers the rest, and the number sits centred with a smaller % sign. enqueueProgress
 * queues targets that play one after another. CircleProgressAnimation writes the interpolated
 * values into progress, and CircleProgressAnimationListener calls startNextAnimation at each end
 * to pull the next target. setProgress jumps straight to a value and clamps it to 0–100, but
 * queued targets are not clamped.
 */
package com.nortatro.rocketclean.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class CircleProgress extends View {
	/**
	 * This is the value onDraw renders; setProgress and every animation frame write it.
	 */
	int progress = 0;

	/**
	 * These are the endpoints of the running animation, which CircleProgressAnimation reads on
	 * each frame.
	 */
	int startProgress;
	int targetProgress;
	
	/**
	 * This matrix is rebuilt on each draw to turn and centre the sweep gradient.
	 */
	Matrix rotationMatrix;
	Shader gradient;
	
	private Paint ringPaint = null;
	private Paint textPaint = null;
	private Paint smallTextPaint = null;
	private Paint dimPaint = null;
	private Rect textBounds = new Rect();
	private Rect percentBounds = new Rect();
	/**
	 * The arc box is inset this many pixels from each edge, the same value as the stroke width.
	 */
	private int arcInset = 30;
	/**
	 * This stays true while a queued target is animating; enqueueProgress starts the chain only
	 * when it is false.
	 */
	private boolean animating = false;
	private Queue<Integer> pendingProgress;
	private Animation animation;
	private Animation.AnimationListener animationListener;

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		pendingProgress = new LinkedList<Integer>();
		// The sweep gradient runs from green through yellow to red around the origin; onDraw moves
		// it to the view centre.
		gradient = new SweepGradient(0, 0, new int[] { Color.parseColor("#00ff00"), Color.parseColor("#FFFF00"), Color.parseColor("#FF0000") }, null);
		rotationMatrix = new Matrix();
		animation = new CircleProgressAnimation(this);
		animationListener = new CircleProgressAnimationListener(this);
		this.progress = 0;
		this.textPaint = new TextPaint();
		this.textPaint.setAntiAlias(true);
		this.textPaint.setColor(Color.WHITE);
		this.smallTextPaint = new Paint(this.textPaint);
		this.ringPaint = new Paint();
		this.ringPaint.setColor(Color.WHITE);
		this.ringPaint.setStrokeWidth(30.0F);
		this.ringPaint.setAntiAlias(true);
		this.ringPaint.setStyle(Paint.Style.STROKE);
		this.ringPaint.setShader(gradient);
		this.dimPaint = new Paint(this.ringPaint);
		// This paint uses the same stroke and gradient at alpha 36 of 255 for the unfilled part of
		// the ring.
		this.dimPaint.setAlpha(36);
		this.animation.setDuration(1000L);
		this.animation.setAnimationListener(this.animationListener);
	}

	final boolean startNextAnimation() {
		this.animating = true;
		this.animation.reset();
		// poll returns null on an empty queue, which ends the chain and clears animating.
		Integer nextProgress = this.pendingProgress.poll();
		if (nextProgress == null) {
			this.animating = false;
			return false;
		} else {
			this.startProgress = this.progress;
			this.targetProgress = nextProgress.intValue();
			// The duration is 10 ms per progress point; e.g. going from 20 to 75 gives 55 × 3600 /
			// 360 = 550 ms.
			int duration = (Math.abs(this.startProgress - this.targetProgress) * 3600) / 360;
			this.animation.setDuration(duration);
			startAnimation(this.animation);
			return true;
		}
	}

	public final void setProgress(int newProgress) {
		this.progress = newProgress;
		// The value is clamped to 0–100; e.g. 130 becomes 100 and -5 becomes 0.
		this.progress = Math.min(100, this.progress);
		this.progress = Math.max(0, this.progress);
	}

	public final void enqueueProgress(Integer... segments) {
		this.pendingProgress.addAll(Arrays.asList(segments));
		// The chain starts only when idle; while an animation runs, the listener picks up the new
		// targets when it ends.
		if (!this.animating) {
			startNextAnimation();
		}
	}

	public final boolean isAnimating() {
		return this.animating;
	}

	public final int getProgress() {
		return this.progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int centerX = width / 2;
		int centerY = height / 2;
		int radius = Math.min(width, height) / 2;
		RectF arcBounds = new RectF(this.arcInset, this.arcInset, width - this.arcInset, height - this.arcInset);

		// Rotating by -90° moves the gradient's start from the 3 o'clock position to 12 o'clock,
		// where the arc starts.
		rotationMatrix.setRotate(-90.0F, 0.0F, 0.0F);
		rotationMatrix.postTranslate(centerX, centerY);
		this.gradient.setLocalMatrix(this.rotationMatrix);
		// For example, progress 25 sweeps 90°, and the dim arc then covers the other 270° starting
		// at 0°.
		float sweepAngle = (this.progress / 100.0F) * 360.0F;
		canvas.drawArc(arcBounds, -90.0F, sweepAngle, false, this.ringPaint);
		canvas.drawArc(arcBounds, sweepAngle - 90.0F, 360.0F - sweepAngle, false, this.dimPaint);

		String scoreText = String.valueOf(this.progress);
		this.textPaint.setTextSize(50.0F);
		this.textPaint.getTextBounds(scoreText, 0, scoreText.length(), this.textBounds);
		// The text is measured at size 50 and then scaled so the digits are a quarter of the
		// radius tall; e.g. radius 200 and a measured height of 36 give 50 × 50 / 36 ≈ 69.4.
		float textSize = (0.25F * radius) * (50.0F / this.textBounds.height());
		this.textPaint.setTextSize(textSize);
		this.textPaint.getTextBounds(scoreText, 0, scoreText.length(), this.textBounds);
		this.smallTextPaint.setTextSize(textSize / 2.0F);
		this.smallTextPaint.getTextBounds("%", 0, 1, this.percentBounds);

		float textStartX = (width - this.textBounds.width() - 1.3F * this.percentBounds.width()) / 2.0F;
		// The vertical position uses width, not height: the baseline sits half the digit height
		// below width / 2.
		float textStartY = (this.textBounds.height() + width) / 2;
		canvas.drawText(scoreText, textStartX, textStartY, this.textPaint);

		// The % sign, drawn at half the digit size, starts just after the number's right edge,
		// offset by a fraction of its own width.
		float percentStartX = (width - this.textBounds.width() - this.percentBounds.width()) / 2 + this.textBounds.width() + 0.3F * this.percentBounds.width();
		canvas.drawText("%", percentStartX, (this.textBounds.height() + width) / 2, this.smallTextPaint);
	}
}
