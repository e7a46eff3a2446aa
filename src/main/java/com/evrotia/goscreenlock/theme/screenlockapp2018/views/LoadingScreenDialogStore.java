/*
 * Shows the same loading layout as a short store-preparation screen: the wave fills in about 2 s
 * on a Handler loop and the dialog dismisses itself at 100 percent. onCreate swaps the regular
 * loading block for the prepare-for-store text, and the three dots bounce in a staggered loop
 * while the dialog shows. adLoaded switches at once to 1 ms ticks with double steps; no ad is
 * loaded here.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.john.waveview.WaveView;

import java.util.ArrayList;
import java.util.List;

public class LoadingScreenDialogStore extends Dialog {
    WaveView waveView;
    float progress = 0;
    /**
     * 2000 ms over 50 ms ticks gives 40 ticks of 2.5 percent each.
     */
    int timeout = 2000;
    int update_ms = 50;
    int update_ms_fast = 1;
    float ticks;
    float update_per_tick;
    boolean updateFast = false;
    Handler progressHandler;
    Runnable progressRunnable;
    View dot1;
    View dot2;
    View dot3;
    TextView prepareForStore;
    public RelativeLayout relativeLayout;
    public LinearLayout linearLayout;
    private Activity mParent;

    public LoadingScreenDialogStore(Context context) {
        super(context);
    }

    /**
     * The only constructor that records the parent activity; the others leave mParent null.
     */
    public LoadingScreenDialogStore(Context context, int theme, Activity parent) {
        super(context, theme);
        mParent = parent;
    }

    protected LoadingScreenDialogStore(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.initCoreConfig();
        setContentView(R.layout.screen_loading);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        waveView = findViewById(R.id.waveView);
        prepareForStore = findViewById(R.id.prepare_store_loading_text);
        prepareForStore.setText(R.string.prepare_for_store_message);
        relativeLayout = findViewById(R.id.prepare_store_loading_relative_layout);
        // The store message block is shown in place of the loading block; INVISIBLE hides the
        // loading block but keeps its space in the layout.
        relativeLayout.setVisibility(View.VISIBLE);
        linearLayout = findViewById(R.id.loading_linear_layout);
        linearLayout.setVisibility(View.INVISIBLE);
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        startLoadingDots();
        // Integer division gives 2000 / 50 = 40 ticks, so each tick adds 100 / 40 = 2.5 percent.
        ticks = timeout / update_ms;
        update_per_tick = 100f / ticks;
        progressHandler = new Handler();
        progressRunnable = new Runnable() {
            @Override
             public void run() {
                progress += update_per_tick;
                waveView.setProgress(progress);
                if (progress < 100) {
                    // updateFast is read on every tick, so adLoaded takes effect from the next
                    // repost.
                    if (updateFast) {
                        progressHandler.postDelayed(progressRunnable, update_ms_fast);
                    } else {
                        progressHandler.postDelayed(progressRunnable, update_ms);
                    }
                } else {
                    // Unlike the ad-driven loader, this dialog closes itself once progress reaches
                    // 100.
                    dismiss();
                }
            }
        };
        progressHandler.post(progressRunnable);

    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the pending tick so no progress update runs once the window is gone.
        progressHandler.removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Each dot bounces 24 px up and back over 900 ms, with start delays of 0, 150 and 300 ms for
     * dot1, dot2 and dot3.
     */
    private void startLoadingDots(){
        List<View> list = new ArrayList<>();
        list.add(dot1);
        list.add(dot2);
        list.add(dot3);
        int count = 0;
        for(View view : list){
            final AnimatorSet set = new AnimatorSet();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restarts only while the dialog shows. Dropping the start delay keeps the 150
                    // ms stagger, because all three sets share the same cycle length.
                    if (isShowing()) {
                        set.setStartDelay(0);
                        set.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            ObjectAnimator dot_up = ObjectAnimator.ofFloat(view,"translationY",-24);
            ObjectAnimator dot_down = ObjectAnimator.ofFloat(view,"translationY",0);
            set.playSequentially(dot_up,dot_down);
            set.setDuration(450);
            set.setStartDelay(count*150);
            count++;
            set.start();
        }
    }
    private void stopLoadingDots(){
        ObjectAnimator.ofFloat(dot1,"translationY",0);
        ObjectAnimator.ofFloat(dot2,"translationY",0);
        ObjectAnimator.ofFloat(dot3,"translationY",0);
    }

    /**
     * Speeds up at once on every call, with no delay or flag check, and each call doubles the step
     * again. Example: after 10 ticks (25 percent), the remaining 75 takes 15 ticks of 5 percent at
     * 1 ms.
     */
    public void adLoaded() {
        {
            updateFast = true;
            update_per_tick *= 2;
        }
    }
}
