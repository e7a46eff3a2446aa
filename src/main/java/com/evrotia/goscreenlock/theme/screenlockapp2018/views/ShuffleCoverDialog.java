/*
 * onCreate builds a padded FrameLayout of three centred cards and creates one endless reversing
 * animator per card without starting them. onStart starts them all and onStop cancels them, so the
 * cards move only while the dialog is shown. The window is made transparent and full width after
 * setContentView.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Cover shown while a gift is being picked: three coloured cards shuffling in the middle of a
 * full-width, transparent dialog. The cards keep shuffling until the dialog is dismissed.
 * Takes the activity as a plain Activity; the gift button passes MainActivity.
 */
public class ShuffleCoverDialog extends Dialog {

    private static final int[] CARD_COLORS = {0xFFFF4081, 0xFFFFC107, 0xFF03A9F4};
    private static final int SHUFFLE_MS = 450;

    /**
     * Filled in onCreate and used by onStart and onStop. onCreate runs before onStart, so the list
     * is full by the time the animators are started.
     */
    private final List<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();

    public ShuffleCoverDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(getContext());
        int padding = (int) (24 * density);
        root.setPadding(padding, padding, padding, padding);
        int cardWidth = (int) (80 * density);
        int cardHeight = (int) (120 * density);
        // At density 2, spread is 112px: the side cards sit 112px from centre and the middle card
        // hops about 37px up.
        float spread = 56 * density;

        for (int i = 0; i < CARD_COLORS.length; i++) {
            View card = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(CARD_COLORS[i]);
            shape.setCornerRadius(8 * density);
            shape.setStroke((int) (2 * density), Color.WHITE);
            card.setBackground(shape);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight,
                    Gravity.CENTER);
            root.addView(card, params);

            // Card 0 and card 2 swap sides, passing under the middle card, which hops.
            ObjectAnimator animator;
            if (i == 1) {
                animator = ObjectAnimator.ofFloat(card, "translationY", 0f, -spread / 3f);
            } else {
                float side = i == 0 ? -spread : spread;
                // Setting the start offset now places the side cards apart even before the
                // animators start.
                card.setTranslationX(side);
                // Card 0 runs from -spread to +spread and card 2 the reverse. With REVERSE mode
                // they cross the centre, then cross back 450ms later.
                animator = ObjectAnimator.ofFloat(card, "translationX", side, -side);
            }
            animator.setDuration(SHUFFLE_MS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animators.add(animator);
        }
        // The middle card is drawn last so the others pass behind it.
        root.getChildAt(1).bringToFront();

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // MATCH_PARENT width with WRAP_CONTENT height makes the dialog a full-width band as
            // tall as the cards plus padding.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ObjectAnimator animator : animators) {
            animator.start();
        }
    }

    @Override
    protected void onStop() {
        for (ObjectAnimator animator : animators) {
            // Cancelling leaves each card where it stopped; the next onStart restarts from the
            // start values.
            animator.cancel();
        }
        super.onStop();
    }
}
