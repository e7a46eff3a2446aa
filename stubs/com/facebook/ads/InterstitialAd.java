// Stand-in for the Audience Network interstitial ad (no ad server here; loads end in no fill
// unless a test switches FacebookAdsFill.fill on; a filled ad's show() reports displayed, then
// dismissed, as if the user closed it at once).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    /** No ad server is reached here, so neither argument is needed. */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * No request is made here, unlike the SDK; fill is read at call time.
     */
    public void loadAd() {
        final boolean fill = FacebookAdsFill.fill;
        FacebookAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, FacebookAdsFill.noFill());
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows a loaded ad; returns false when there is nothing to show. */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        // No full-screen activity opens, unlike the SDK; a second show() needs a new load.
        loaded = false;
        FacebookAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                }
            }
        });
        FacebookAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
