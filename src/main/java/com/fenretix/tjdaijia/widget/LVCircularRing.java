/*
 * Draws a loading spinner: a faint white full circle with a solid white 100-degree arc over it.
 * Both are stroked 8 px wide and inset 5 px inside a square of the view's shorter side. startSpin
 * runs a linear ValueAnimator from 0 to 1 each second, repeating forever, and each update turns
 * the value into the arc's start angle and redraws. startSpin calls stopSpin first to cancel and
 * end any current animator, so only one animator drives the angle.
 */
package com.fenretix.tjdaijia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LVCircularRing extends View {
	private Paint paint;
	/**
	 * Holds the side of the drawing square, set in onMeasure; it stays 0 until the first measure.
	 */
	private float size = 0F;
	private float padding = 0F;
	private float startAngle = 0F;
	ValueAnimator animator;

	public LVCircularRing(Context context) {
		this(context, null);
	}

	public LVCircularRing(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LVCircularRing(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The ring takes the shorter measured side.
		if (getMeasuredWidth() > getMeasuredHeight()) {
			size = getMeasuredHeight();
		} else {
			size = getMeasuredWidth();
		}
		padding = 5;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Alpha 100 of 255 keeps the track faint behind the arc.
		paint.setColor(Color.argb(100, 255, 255, 255));
		canvas.drawCircle(size / 2, size / 2, size / 2 - padding, paint);

		paint.setColor(Color.WHITE);
		// The arc uses the same 5 px inset as the circle, so it sits on the track; 100 is its
		// sweep in degrees.
		canvas.drawArc(new RectF(padding, padding, size - padding, size
				- padding), startAngle, 100, false, paint);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(8);
	}

	public void startSpin() {
		stopSpin();
		createAnimator(0.0f, 1.0f, 1000);
	}

	public void stopSpin() {
		if (animator != null) {
			clearAnimation();
			animator.setRepeatCount(1);
			animator.cancel();
			animator.end();
		}
	}

	private ValueAnimator createAnimator(float start, float end, long duration) {
		animator = ValueAnimator.ofFloat(start, end);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// Makes one full turn per second; for example, value 0.25 gives a start angle of
				// 90 degrees.
				startAngle = value * 360;
				invalidate();
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}
		});
		if (!animator.isRunning()) {
			animator.start();
		}
		return animator;
	}
}
