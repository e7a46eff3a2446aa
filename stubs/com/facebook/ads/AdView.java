// Stand-in for the Audience Network banner ad view (no ad server here; loads end in no fill
// unless a test switches FacebookAdsFill.fill on, which shows a "Sponsored" placeholder banner).
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends LinearLayout implements Ad {

    private final AdSize size;
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no network request, unlike the SDK's banner. The result is fixed by
     * FacebookAdsFill.fill, read at call time and reported on the main looper.
     */
    public void loadAd() {
        final boolean fill = FacebookAdsFill.fill;
        FacebookAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (fill) {
                    showPlaceholder();
                    if (listener != null) {
                        listener.onAdLoaded(AdView.this);
                    }
                } else if (listener != null) {
                    listener.onError(AdView.this, FacebookAdsFill.noFill());
                }
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        TextView label = new TextView(getContext());
        label.setText("Sponsored");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (size.heightDp * density)));
    }

    /** Destroys the banner: no further callbacks are reported. */
    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
