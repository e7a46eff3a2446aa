/*
 * Turns pages with a Runnable posted on a main-looper Handler: each run moves one page and posts
 * itself again. Every scheduling path goes through scheduleNext, which first removes any pending
 * run, so at most one is queued. Touch, attach and detach only remove or re-post that run, while
 * the autoScroll flag set by startAutoScroll decides whether it may run at all.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval ms. Scrolling pauses while the user
 * touches the pager and while it is detached from its window, and resumes afterwards.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * At the last page, go back to the first one. Any other mode stays on the last page.
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;

    /**
     * The main looper means setCurrentItem is always called on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            scheduleNext();
        }
    };

    private int interval = 5000;
    /**
     * Whether the caller asked for auto-scroll; touches and detaching only pause it.
     */
    private boolean autoScroll = false;
    private boolean pausedByTouch = false;
    private boolean borderAnimation = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int delayMs) {
        // Calling this again with a new delay restarts the countdown, because scheduleNext drops
        // the pending run.
        interval = delayMs;
        autoScroll = true;
        scheduleNext();
    }

    /**
     * The pager scrolls at ViewPager's own speed, whatever the factor.
     */
    public void setAutoScrollDurationFactor(double factor) {
    }

    /**
     * The pager scrolls at ViewPager's own speed, whatever the factor.
     */
    public void setSwipeScrollDurationFactor(double factor) {
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void scheduleNext() {
        handler.removeCallbacks(scrollRunnable);
        // Nothing is posted until startAutoScroll sets autoScroll, and nothing while a touch is in
        // progress.
        if (autoScroll && !pausedByTouch) {
            handler.postDelayed(scrollRunnable, interval);
        }
    }

    /**
     * Moves one page on. With no adapter or no pages it does nothing, and the next tick tries
     * again, so pages that arrive later still scroll.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count <= 1) {
            return;
        }
        // With 3 pages and page 2 showing, next is 3, which is not below count; in the default
        // mode the pager returns to page 0, animated only if borderAnimation is set.
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (slideBorderMode == SLIDE_BORDER_MODE_NONE) {
            setCurrentItem(0, borderAnimation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Touches made before auto-scroll was started do not set pausedByTouch, so their UP
            // posts nothing.
            if (autoScroll) {
                pausedByTouch = true;
                handler.removeCallbacks(scrollRunnable);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pausedByTouch) {
                pausedByTouch = false;
                scheduleNext();
            }
        }
        // The pause is recorded before the event reaches ViewPager, which still handles the swipe
        // as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattaching, as long as auto-scroll was started.
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollRunnable);
        // Cleared because a touch cut off by detaching may never deliver its UP, which would leave
        // scrolling paused after reattaching.
        pausedByTouch = false;
        super.onDetachedFromWindow();
    }
}
