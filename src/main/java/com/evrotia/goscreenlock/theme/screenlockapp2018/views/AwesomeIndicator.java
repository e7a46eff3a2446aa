/*
 * setViewPager subscribes pageListener to the pager. Its callbacks record the page and scroll
 * offset, then call refresh, which re-measures only when the adapter's page count changed and
 * otherwise just redraws. onMeasure sizes the view to the dot row plus padding. onDraw centres
 * that row and paints the highlighted dot at the fractional position currentPage plus pageOffset.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page of a ViewPager. The highlighted dot follows the pager while it
 * scrolls, so it slides between two dots during a swipe.
 */
public class AwesomeIndicator extends View {

    private static final int DOT_COLOR = 0x66000000;
    private static final int SELECTED_DOT_COLOR = 0xFFFF4081;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;
    /**
     * Page count seen at the last layout request. refresh compares against it because the measured
     * width depends on the count.
     */
    private int lastCount;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a swipe from page 1 to 2, position stays 1 while positionOffset climbs from 0
            // toward 1, so the highlight slides rather than jumps.
            currentPage = position;
            pageOffset = positionOffset;
            refresh();
        }

        @Override
        public void onPageSelected(int position) {
            // A jump without scrolling still lands here, so the dot never lags behind.
            if (pageOffset == 0f) {
                currentPage = position;
            }
            refresh();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public AwesomeIndicator(Context context) {
        this(context, null);
    }

    public AwesomeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 8 * density;
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(DOT_COLOR);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(SELECTED_DOT_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching from the old pager stops its scrolls from moving this indicator.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        // A null pager clears the indicator: the count becomes 0, the width shrinks to the padding
        // and onDraw paints nothing.
        currentPage = pager == null ? 0 : pager.getCurrentItem();
        pageOffset = 0f;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
        lastCount = getCount();
        // A layout request is needed because a new adapter may hold a different number of pages.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void refresh() {
        int count = getCount();
        if (count != lastCount) {
            lastCount = count;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: density 2 gives radius 8px and gap 16px, so three pages need 3*16 + 2*16 = 80px
        // plus padding. The max keeps zero pages from subtracting a gap.
        int desiredWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * radius + Math.max(0, count - 1) * gap);
        int desiredHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float step = 2 * radius + gap;
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // This centres the row in the padded area, with any slack split evenly on both sides, then
        // shifts right by radius to reach the first dot's centre.
        float left = getPaddingLeft() + (innerWidth - rowWidth) / 2f + radius;
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cy = getPaddingTop() + innerHeight / 2f;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, dotPaint);
        }
        // With the 80px row above, step is 32px, so selected 1.5 draws halfway between the second
        // and third dots. The clamp holds the highlight on the last dot when the offset would push
        // it past the row.
        float selected = Math.min(currentPage + pageOffset, count - 1);
        canvas.drawCircle(left + selected * step, cy, radius, selectedPaint);
    }
}
