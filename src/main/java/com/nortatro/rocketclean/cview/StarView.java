/*
 * Draws a soft white dot with a random radius from 10 to 49 pixels and a random alpha, using a
 * radial gradient that fades from the centre to the edge. It measures itself as a square twice its
 * radius across, and getRadius lets a parent place it around a chosen centre point.
 */
package com.nortatro.rocketclean.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import com.nortatro.rocketclean.DebugLog;

import java.util.Random;

public final class StarView extends View {
	private PointF center;
	private Paint paint;
	private float radius;

	public StarView(Context context) {
		super(context);
		this.paint = new Paint();
		Random rand = new Random();
		this.center = new PointF();
		this.center.x = rand.nextFloat();
		this.center.y = rand.nextFloat();

		this.radius = randomInt(10, 50);
		this.paint.setColor(Color.WHITE);
		// The random alpha of 50–99 out of 255 scales the gradient's own colour alphas.
		this.paint.setAlpha(randomInt(50, 100));
		this.paint.setAntiAlias(true);
		// The gradient is centred at (radius, radius), the view's middle in its own coordinates,
		// and fades from alpha 0xa0 to 0x0f; CLAMP holds the edge colour beyond the radius.
		RadialGradient shader = new RadialGradient(this.radius, this.radius, this.radius, new int[] { 0xa0ffffff, 0x50ffffff, 0x0fffffff }, new float[] { 0.0F, 0.5F, 1.0F }, Shader.TileMode.CLAMP);
		this.paint.setShader(shader);
		
		DebugLog.logDebug("jsmith","mRadius:"+this.radius);
	}
	
	private static int randomInt(int min, int max) {
		Random rand = new Random();
		return rand.nextInt(max - min) + min;
	}

	public float getRadius() {
		return this.radius;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawCircle(this.radius, this.radius, this.radius, this.paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is 2 × radius, truncated, whatever the measure specs say; e.g. radius 23 gives
		// a 46 × 46 view.
		int size = (int) (2 * this.radius);
		setMeasuredDimension(size, size);
	}
}
