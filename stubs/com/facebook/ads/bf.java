// Stand-in for the Audience Network native ads manager: loads a batch of native ads and hands
// them out in turn (no ad server here; loads end in no fill unless a test switches
// FacebookAdsFill.fill on, which fills the batch with placeholder ads).
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class bf {

    private final Context context;
    private final String placementId;
    private final int count;
    private final List<ao> ads = new ArrayList<>();
    private int next;
    private bi listener;

    public bf(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = Math.max(1, count);
    }

    public void a(bi listener) {
        this.listener = listener;
    }

    /** Starts loading the batch. */
    public void a() {
        final boolean fill = FacebookAdsFill.fill;
        FacebookAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    ads.clear();
                    next = 0;
                    for (int k = 0; k < count; k++) {
                        ao ad = new ao(context, placementId);
                        ad.fillWithPlaceholders();
                        ads.add(ad);
                    }
                    if (listener != null) {
                        listener.onAdsLoaded();
                    }
                } else if (listener != null) {
                    listener.onAdError(FacebookAdsFill.noFill());
                }
            }
        });
    }

    /** The next ad of the batch, cycling through it; null while nothing is loaded. */
    public ao b() {
        if (ads.isEmpty()) {
            return null;
        }
        ao ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }

    /** Whether a batch is loaded. */
    public boolean c() {
        return !ads.isEmpty();
    }
}
