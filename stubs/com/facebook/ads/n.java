// Stand-in for the Audience Network banner ad view (no ad server here; loads end in no fill
// unless a test switches FacebookAdsFill.fill on, which shows a "Sponsored" placeholder banner).
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class n extends LinearLayout implements a_2 {

    private final m size;
    private i listener;
    private boolean destroyed;

    public n(Context context, String placementId, m size) {
        super(context);
        this.size = size;
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(i listener) {
        this.listener = listener;
    }

    /** Starts a load. */
    public void a() {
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
                        listener.onAdLoaded(n.this);
                    }
                } else if (listener != null) {
                    listener.onError(n.this, FacebookAdsFill.noFill());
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
    public void b() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
