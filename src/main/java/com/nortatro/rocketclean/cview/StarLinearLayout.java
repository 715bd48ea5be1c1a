package com.nortatro.rocketclean.cview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Random;

/**
 * Places starCount StarViews on a ring around the centre and, if the tag is "animation", makes
 * them drift inward in a loop.
 */
public class StarLinearLayout extends LinearLayout {
	private ArrayList<StarView> stars = new ArrayList<StarView>();
	private ArrayList<PointF> points = new ArrayList<PointF>();
	private int starCount = 10;
	private static int layersPerPoint = 1;
	private boolean animated = false;

	public StarLinearLayout(Context context) {
		super(context);
		this.initStars(context);
	}

	public StarLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initStars(context);

		// The tag is only read in the XML constructor, so layouts built in code are never
		// animated.
		String animationFlag = (String) getTag();
		if (animationFlag != null && animationFlag.equals("animation"))
			this.animated = true;
		else
			this.animated = false;
	}

	private static int randomInt(int min, int max) {
		Random rand = new Random();
		// The result lies in [min, max), so max must be greater than min.
		return rand.nextInt(max - min) + min;
	}

	private void initStars(Context context) {
		// Math.sin and Math.cos take radians, so the step is a full turn over starCount (36°).
		double angleStep = 2 * Math.PI / starCount;
		for (int i = 0; i < starCount; i++) {
			points.add(new PointF((float)Math.sin(angleStep * i), (float)Math.cos(angleStep * i)));
		}
		// There is one StarView per point per layer, and onLayout reads them in the same order.
		for (int i = 0; i < starCount * layersPerPoint; i++) {
			stars.add(new StarView(context));
		}
		for (StarView star : stars) {
			addView(star);
		}

		this.measure(0, 0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int layoutWidth = this.getWidth();
		int layoutHeight = this.getHeight();
		int radius = Math.min(layoutWidth, layoutHeight) / 2;

		int starIndex = 0;
		for (PointF point : this.points) {
			for (int j = 0; j < layersPerPoint; j++) {
				// Even layers sit outside the ring radius and odd layers inside it, by up to a
				// quarter of the radius; the bound stays positive when the radius is under 4.
				int distance = radius + ((j % 2 == 0) ? 1 : -1) * randomInt(0, radius / 4 + 1);
				int centerX = (int) (distance * point.x) + layoutWidth / 2;
				int centerY = (int) (distance * point.y) + layoutHeight / 2;
				StarView star = this.stars.get(starIndex);
				float halfSize = star.getRadius();
				star.layout((int) (centerX - halfSize), (int) (centerY - halfSize), (int) (centerX + halfSize), (int) (centerY + halfSize));
				starIndex++;

				if (this.animated) {
					// Each star moves from its spot to the centre in 0.5–3 s and repeats forever.
					// A new animation is started on every layout pass.
					TranslateAnimation anim = new TranslateAnimation(0.0F, layoutWidth / 2 - centerX, 0.0F, layoutHeight / 2 - centerY);
					anim.setDuration(randomInt(500, 3000));
					anim.setRepeatCount(Animation.INFINITE);
					star.startAnimation(anim);
				}
			}
		}
	}

}
