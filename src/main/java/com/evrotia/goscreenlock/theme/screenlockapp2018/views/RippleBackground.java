/*
 * init builds one endless linear animator whose updates store progress and invalidate.
 * startRippleAnimation and stopRippleAnimation toggle animationRunning and the animator, and
 * onDraw paints nothing while the flag is off. The window callbacks pause the animator on detach
 * and restart it on attach when the flag says it should run.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that can show expanding, fading circles behind its children. The circles are
 * drawn in onDraw, which runs before the children are drawn, so they add no child views and do
 * not change the layout's size.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final int RIPPLE_DURATION_MS = 3000;
    private static final int RIPPLE_COLOR = 0xFF4FC3F7;
    private static final float START_SCALE = 0.2f;
    private static final float START_ALPHA = 0.6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Records whether ripples were asked for, separately from the animator, so a detach that
     * cancels the animator does not lose the request to resume.
     */
    private boolean animationRunning = false;
    /**
     * Runs from 0 to 1 over one ripple's life. Ripple i is ahead of it by i / RIPPLE_COUNT.
     */
    private float progress;

    public RippleBackground(Context context) {
        super(context);
        init();
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Layouts skip onDraw by default. Clearing this flag makes onDraw run so the circles
        // appear.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(RIPPLE_COLOR);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RIPPLE_DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void startRippleAnimation() {
        // Repeated starts are ignored, so the animator is not restarted from 0 and the ripples
        // don't jump.
        if (animationRunning) {
            return;
        }
        animationRunning = true;
        animator.start();
    }

    public void stopRippleAnimation() {
        if (!animationRunning) {
            return;
        }
        animationRunning = false;
        animator.cancel();
        // One more redraw clears the circles left from the last frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animationRunning) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circles grow at most to half the shorter side, so they stay within the layout's
        // bounds.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Example at progress 0.5: ripple 0 has phase 0.5, radius 0.6 of max and alpha 76.
            // Ripple 1 has phase about 0.83, radius about 0.87 and alpha 25. Ripple 2 has phase
            // about 0.17, radius about 0.33 and alpha 127. A circle drops back to the start scale
            // when its phase wraps past 1, at an alpha near zero.
            float phase = (progress + (float) i / RIPPLE_COUNT) % 1f;
            float radius = maxRadius * (START_SCALE + (1f - START_SCALE) * phase);
            paint.setAlpha((int) (255 * START_ALPHA * (1f - phase)));
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes what onDetachedFromWindow paused.
        if (animationRunning && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The infinite animator would otherwise keep running and keep this view alive.
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
