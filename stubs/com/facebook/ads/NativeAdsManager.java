// Stand-in for the Audience Network native ads manager: loads a batch of native ads and hands
// them out in turn (no ad server here; loads end in no fill unless a test switches
// FacebookAdsFill.fill on, which fills the batch with placeholder ads).
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = Math.max(1, count);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        final boolean fill = FacebookAdsFill.fill;
        FacebookAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    ads.clear();
                    next = 0;
                    // Always exactly count ads (at least one), while the SDK may load fewer than
                    // requested.
                    for (int k = 0; k < count; k++) {
                        NativeAd ad = new NativeAd(context, placementId);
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
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next);
        next = (next + 1) % ads.size();
        return ad;
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
