// Stand-in for the mobile ads interstitial (no ad server here; loads end in no fill unless a
// test switches GmsAdsFill.fill on; a filled ad's show() reports opened, then closed, as if the
// user closed it at once).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The ad unit id is never checked here, while the SDK throws IllegalStateException when it is
     * unset before loading.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = GmsAdsFill.fill;
        GmsAdsFill.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                AdListener l = adListener;
                if (l == null) {
                    return;
                }
                if (fill) {
                    l.onAdLoaded();
                } else {
                    l.onAdFailedToLoad(GmsAdsFill.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Shows a loaded ad; does nothing when none is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        GmsAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
        GmsAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
