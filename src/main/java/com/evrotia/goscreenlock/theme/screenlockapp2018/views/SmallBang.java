/*
 * attach2Window finds or adds one overlay on the activity's decor view, and bang plays a burst
 * there. bang silently ends any burst in progress, records the target's centre in the overlay's
 * coordinates and runs a one-shot linear animator. Each update shrinks or springs the target
 * through scaleTarget and redraws the ring and dots. At the end, finish restores the target's
 * scale before the listener is told. progress, target and banging are the state shared by the
 * animator, onDraw and finish.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Short burst played on a view: the view shrinks and springs back while a ring and a few dots fly
 * out of its centre. The drawing happens on a transparent, non-clickable view laid over the whole
 * window, so touches still reach the content below.
 */
public class SmallBang extends View {

    private static final int DURATION_MS = 600;
    private static final int DOT_COUNT = 10;
    private static final int[] DOT_COLORS = {
            0xFFFF4081, 0xFFFFC107, 0xFF4CAF50, 0xFF03A9F4, 0xFF9C27B0
    };
    /**
     * Part of the run spent shrinking the target; the rest springs it back.
     */
    private static final float SHRINK_PART = 0.3f;
    private static final float MIN_SCALE = 0.4f;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Tension 2 lets the spring-back pass full size before settling, so the target briefly grows
     * beyond its normal size.
     */
    private final OvershootInterpolator overshoot = new OvershootInterpolator(2f);
    private final DecelerateInterpolator decelerate = new DecelerateInterpolator();
    private final float density;

    private SmallBangListener mListener;
    private ValueAnimator animator;
    private View target;
    private float centerX;
    private float centerY;
    private float innerRadius;
    private float progress;
    private boolean banging;

    public SmallBang(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        dotPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(DOT_COLORS[0]);
        setClickable(false);
        setFocusable(false);
    }

    /**
     * Returns the SmallBang over the activity's window, adding one the first time.
     */
    public static SmallBang attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are searched. Reusing a found overlay keeps
        // repeated calls from stacking overlays.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof SmallBang) {
                return (SmallBang) child;
            }
        }
        SmallBang smallBang = new SmallBang(activity);
        root.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void setListener(SmallBangListener listener) {
        mListener = listener;
    }

    /**
     * Plays the burst on view. The listener is read when the burst starts and ends, so one set
     * right after this call is still told of the end.
     */
    public void bang(View view) {
        // A new burst first ends the old one, which also resets the old target's scale, so two
        // bursts never fight over a view.
        stopSilently();
        target = view;

        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        view.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        // Subtracting the overlay's own window position turns window coordinates into this view's
        // coordinates. When the overlay sits at the window origin, ownLocation is zero.
        centerX = targetLocation[0] - ownLocation[0] + view.getWidth() / 2f;
        centerY = targetLocation[1] - ownLocation[1] + view.getHeight() / 2f;
        // Half the larger side, so the ring reaches the target's outer edge and the dots leave
        // from it.
        innerRadius = Math.max(view.getWidth(), view.getHeight()) / 2f;

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                scaleTarget();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // finish runs first, so the target is back at full size when the listener hears of
                // the end.
                finish();
                if (mListener != null) {
                    mListener.onAnimationEnd();
                }
            }
        });
        banging = true;
        progress = 0f;
        animator.start();
    }

    private void scaleTarget() {
        if (target == null) {
            return;
        }
        float scale;
        if (progress < SHRINK_PART) {
            // Example: at progress 0.15 the target is halfway through shrinking, with scale 1 -
            // 0.6 * 0.5 = 0.7. At 0.3 it reaches 0.4.
            scale = 1f - (1f - MIN_SCALE) * (progress / SHRINK_PART);
        } else {
            float t = (progress - SHRINK_PART) / (1f - SHRINK_PART);
            // Example: at progress 0.65, t is 0.5 and the overshoot curve gives 1.125, so scale is
            // 0.4 + 0.6 * 1.125 = 1.075. At t = 1 the curve is 1 and scale returns to 1.
            scale = MIN_SCALE + (1f - MIN_SCALE) * overshoot.getInterpolation(t);
        }
        target.setScaleX(scale);
        target.setScaleY(scale);
    }

    private void finish() {
        banging = false;
        if (target != null) {
            target.setScaleX(1f);
            target.setScaleY(1f);
            // Clearing the target makes later scaleTarget calls do nothing.
            target = null;
        }
        invalidate();
    }

    /**
     * Ends a running burst without telling the listener.
     */
    private void stopSilently() {
        if (animator != null) {
            // Cancelling a running animator fires onAnimationEnd. The listeners are removed first
            // so the old burst's listener is not told.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        finish();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!banging) {
            return;
        }
        // The ring grows to the target's edge during the first part, fading as it goes.
        if (progress < 0.5f) {
            // At progress 0.25, ring is 0.5, so the radius is half the inner radius and the alpha
            // is 127.
            float ring = progress / 0.5f;
            ringPaint.setAlpha((int) (255 * (1f - ring)));
            canvas.drawCircle(centerX, centerY, innerRadius * ring, ringPaint);
        }
        // The dots leave from the target's edge once it has begun to shrink.
        float dots = Math.max(0f, (progress - 0.15f) / 0.85f);
        if (dots <= 0f) {
            return;
        }
        // Example at progress 0.575: dots is 0.5 and the decelerate curve gives 0.75. The dots
        // have travelled 18dp past the edge, shrunk to 2.25dp and faded to alpha 127.
        float travel = 24 * density * decelerate.getInterpolation(dots);
        float dotRadius = 3 * density * (1f - 0.5f * dots);
        int alpha = (int) (255 * (1f - dots));
        for (int i = 0; i < DOT_COUNT; i++) {
            // Ten dots spaced 36 degrees apart, cycling through the five colours twice.
            double angle = 2 * Math.PI * i / DOT_COUNT;
            float distance = innerRadius + travel;
            dotPaint.setColor(DOT_COLORS[i % DOT_COLORS.length]);
            dotPaint.setAlpha(alpha);
            canvas.drawCircle(centerX + (float) (Math.cos(angle) * distance),
                    centerY + (float) (Math.sin(angle) * distance), dotRadius, dotPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A window that goes away takes its burst with it; its listener is not told.
        stopSilently();
        super.onDetachedFromWindow();
    }
}
